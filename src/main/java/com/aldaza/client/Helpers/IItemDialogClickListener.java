/*
 * Callback that receives the integer index of a clicked item.
 */
package com.aldaza.client.Helpers;

public interface IItemDialogClickListener
{
    public void onClick(int ItemIndex);
}
