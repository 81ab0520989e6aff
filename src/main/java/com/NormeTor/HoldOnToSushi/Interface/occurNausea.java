/*
 * Callback with one method for a status change; implementers decide what changes.
 */
package com.NormeTor.HoldOnToSushi.Interface;

public interface occurNausea {
    public void changeStatus();
}
