/*
 * Callback reporting which picker id picked which item index.
 */
package com.aldaza.client.Helpers;

public interface ISinglePickDialogDelegate
{
    public void Picked(int pickerId, int index);
}
