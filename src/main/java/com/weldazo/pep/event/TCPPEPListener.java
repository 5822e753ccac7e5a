/*
 * Handles the buttons of the TCP PEP settings dialog by matching the action command string. OK and
 * Apply read the ON/OFF combo box in TCPPEPScreen and compare it with the TCPPEPConfig singleton.
 * When the two differ, they flip the config, call PEPInterfaceManager.spoofing with 1 or 0, and
 * copy PEPResponseUpdate.spoofingflag. They then record the status in the session info, save it
 * and show a result message. OK and Cancel empty the combo box and dispose the dialog through
 * TCPPEPScreen's static fields, so that screen must have created them before any event arrives.
 */
package com.weldazo.pep.event;

import com.weldazo.commonlib.JOptionDialog;
import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.pep.service.PEPResponseUpdate;
import com.weldazo.pep.service.PepLookAndFeel;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class TCPPEPListener implements ActionListener{

    private int m_minAllowedMem = 1, m_maxAllowedMem = 999;
    /**
     * Set by Apply and never cleared in this class, so it holds for the rest of this listener's
     * life.
     */
    private boolean applystatusflag = false;
    /**
     * 1 when the selection is ON and 0 otherwise; this is the value passed to spoofing.
     */
    private int PEPEnabledVal;
    PepLookAndFeel p_lookAndFeel = new PepLookAndFeel();
    SetOSLookandFeel lookandfeel = new SetOSLookandFeel();
    public boolean spoofingstatusflag;
    public boolean memorystatusflag;
    public LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        // Commands other than ok, apply, cancel and help fall through every branch and do nothing.
        if(cmd.equals("ok")) {
            // After an Apply, OK just closes the dialog, because Apply has already written any
            // change, unless a new selection enabled Apply again.
            if (!applystatusflag || TCPPEPScreen.m_ApplyButton.isEnabled()) {
                if(Debug.DEBUG) System.out.println("Pressed ok");
                boolean PEPEnabled;
                TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
                // After trimming, any selection other than exactly "ON" counts as disabled,
                // including "OFF".
                String dispstr = (((String)TCPPEPScreen.s_PEPStateCB.getSelectedItem()).trim());
                if (dispstr.equals("ON")) {
                    PEPEnabled = true;
                    PEPEnabledVal = 1;
                } else {
                    PEPEnabled = false;
                    PEPEnabledVal = 0;
                }
                // If the config is enabled and the selection is "OFF", this branch runs
                // setEnabled(false) and spoofing(0). If they already match, nothing is saved and
                // the dialog just closes.
                if (PEPConfig.getEnabled() != PEPEnabled) {
                    // Because the two values differ here, flipping the current value is the same
                    // as setting it to PEPEnabled.
                    PEPConfig.setEnabled(!PEPConfig.getEnabled());
                    PEPInterfaceManager.getInstance().spoofing(PEPEnabledVal);
                    // Read right after the spoofing call so the flag reflects the state that call
                    // just produced.
                    spoofingstatusflag = PEPResponseUpdate.spoofingflag;
                    SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
                    sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
                    if(Debug.DEBUG) System.out.println("Status set in to the sessioninfo is "+PEPConfig.getEnabled());
                    String message = "TCPsetting";
                    try {
                        // Only an IOException is caught and logged; the failure message is shown
                        // then.
                        SecurityManager.getSecurityManager().saveSessionInfo();
                    } catch (IOException ex) {
                        System.out.println(ex.toString());
                        // Both the message key and the "TCPPEP" title key are looked up in
                        // s_mapping, so each must have an entry there.
                        message = "TCPsettingFail";
                    }
                    // The native look and feel is applied before the message dialog is built, so
                    // the dialog uses it.
                    p_lookAndFeel.setNativeLookAndFeel();
                    JOptionDialog.showMessageDialog(TCPPEPScreen.m_JDialog,(String)TCPPEPScreen.s_mapping.get(message),(String)TCPPEPScreen.s_mapping.get("TCPPEP"),JOptionPane.INFORMATION_MESSAGE);
                    // The combo box items are removed before the dialog is disposed, so that
                    // dialog holds no stale choices.
                    TCPPEPScreen.s_PEPStateCB.removeAllItems();
                    TCPPEPScreen.m_JDialog.dispose();

                } else {
                    TCPPEPScreen.s_PEPStateCB.removeAllItems();
                    TCPPEPScreen.m_JDialog.dispose();
                }
            } else {
                TCPPEPScreen.s_PEPStateCB.removeAllItems();
                TCPPEPScreen.m_JDialog.dispose();
            }
        } else if(cmd.equals("apply")) {
            // This line prints unconditionally, unlike the other trace lines, which depend on
            // Debug.DEBUG.
            System.out.println("Pressed Apply Button");
            // This is set even when there is no change to apply, so a later OK saves only a
            // selection made after it.
            applystatusflag = true;
            boolean PEPEnabled;
            TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
            String dispstr = (((String)TCPPEPScreen.s_PEPStateCB.getSelectedItem()).trim());
            if (dispstr.equals("ON")) {
                PEPEnabled = true;
                PEPEnabledVal = 1;
            } else {
                PEPEnabled = false;
                PEPEnabledVal = 0;
            }
            if (PEPConfig.getEnabled() != PEPEnabled) {
                PEPConfig.setEnabled(!PEPConfig.getEnabled());
                PEPInterfaceManager.getInstance().spoofing(PEPEnabledVal);
                spoofingstatusflag = PEPResponseUpdate.spoofingflag;
                SessionInfo sessionInfo = SecurityManager.getSecurityManager().getSessionInfo();
                sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
                if(Debug.DEBUG) System.out.println("Status set in to the sessioninfo is "+PEPConfig.getEnabled());
                String message = "TCPsetting";
                try {
                    SecurityManager.getSecurityManager().saveSessionInfo();
                } catch (IOException ex) {
                    System.out.println(ex.toString());
                    message = "TCPsettingFail";
                }
                p_lookAndFeel.setNativeLookAndFeel();
                 JOptionDialog.showMessageDialog(TCPPEPScreen.m_JDialog,(String)TCPPEPScreen.s_mapping.get(message),(String)TCPPEPScreen.s_mapping.get("TCPPEP"),JOptionPane.INFORMATION_MESSAGE);
                // Apply is disabled only after a real change. Because applystatusflag is now true,
                // a following OK simply closes the dialog.
                TCPPEPScreen.m_ApplyButton.setEnabled(false);
            }
        } else if(cmd.equals("cancel")) {
            if(Debug.DEBUG) System.out.println("Pressed cancel");
            TCPPEPScreen.s_PEPStateCB.removeAllItems();
            TCPPEPScreen.m_JDialog.dispose();

        } else if(cmd.equals("help")) {
            // Shows help topic "P2" in the main window and leaves this dialog open.
            IMDHelpBroker.getIMDHelpBroker().displayHelpInMainWindow("P2");
        }
    }

    /**
     * Only constructs a listener and returns, without opening a dialog or firing any action.
     */
    public static void main(String args[]){
        new TCPPEPListener();
    }
}
