/*
 * Filter for a memory text field that should take digits only: every input method text change is
 * consumed, so composed text is dropped, and keyPressed consumes any key whose character lies
 * outside '0' to '9' unless it is an action key such as an arrow.
 */
package com.weldazo.pep.event;

import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;

/* Class for handling events specific to memory textfield in
 * accept-only-numeric-values mode*/

public class PEPMemConfListener implements InputMethodListener {
    public void inputMethodTextChanged(InputMethodEvent event) {
        event.consume();
    }

    public void caretPositionChanged(InputMethodEvent event) {

    }

    public void keyPressed(KeyEvent e) {
        if (!e.isActionKey()) {
            char key = e.getKeyChar();
            if (key > '9' || key < '0') {
                e.consume();

            }
        }
    }

    public static void main(String[] args)
    {
    }
}
