/*
 * Callback that hands a single piece of prompt text to a listener.
 */
package com.solnoto.ytzh.interfaces;

public interface OnPromptListener  {
    void OnPrompt(String text);
}
