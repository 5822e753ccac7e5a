package com.weldazo.pep.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the Apply button when a combo box selection changes
 */  
class ComboListener implements ActionListener{
    
    /** Enables the Apply button */ 
   public void actionPerformed (ActionEvent e){
       
                // Any selection change enables Apply, even if the same value is chosen again.
                TCPPEPScreen.m_ApplyButton.setEnabled(true);
    }
}
