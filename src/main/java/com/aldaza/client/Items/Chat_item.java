/*
 * Plain mutable bean with a getter and setter per field and no constructor arguments, so every
 * field starts null or 0 until it is set. A fresh item therefore reads as a message the user sent.
 */
package com.aldaza.client.Items;

/**
 * One chat message: the sender's id, the text, its time, and mine (0 when the user sent it).
 */
public class Chat_item {
    private String id, chat_right, message_time;
    private int mine;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChat_right() {
        return chat_right;
    }

    public void setChat_right(String chat_right) {
        this.chat_right = chat_right;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }
}
