/*
 * Handles the buttons of the TCP PEP dialog, whose combo box, Apply button, dialog and text map
 * are static fields of TCPPEPScreen. OK and Apply read the selection, store it in the shared
 * TCPPEPConfig, send it as 1 or 0 through PEPInterfaceManager.spoofing, copy it into the session
 * info and save that, then show a success or failure text looked up in the screen's map. Apply
 * also disables the Apply button and sets a flag, and together these decide whether a later OK
 * sends again or only closes. Cancel and OK both empty the combo box and dispose the dialog, and
 * help opens topic "P2".
 */
package com.weldazo.pep.event;

import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.pep.service.PepLookAndFeel;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class MACTCPPEPListener implements ActionListener {

    public boolean memorystatusflag;

    /**
     * Only ever set to true in this class, so once Apply has been pressed it stays set for the
     * life of this listener, and from then on the Apply button's enabled state alone decides
     * whether OK sends.
     */
    private boolean applystatusflag = false;

    /**
     * Integer form of the selection handed to spoofing: 1 when the item reads ON, 0 for any other
     * item.
     */
    private int PEPEnabledVal;

    PepLookAndFeel p_lookAndFeel = new PepLookAndFeel();

    SetOSLookandFeel lookandfeel = new SetOSLookandFeel();

    public LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

    public MACTCPPEPListener() {
    }

    public void actionPerformed(ActionEvent e) {
       
        String cmd = e.getActionCommand();

        if (cmd.equals("ok")) {
            // After Apply the state has already been pushed and saved, so OK only closes the
            // dialog and does not send it again, unless a new selection enabled Apply again.
            if (!applystatusflag || TCPPEPScreen.m_ApplyButton.isEnabled()) {
                if (Debug.DEBUG) {
                    System.out.println("Pressed ok");
                }
                TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
                // The item is trimmed and compared to "ON" ignoring case, so " on " counts as
                // enabled and anything else as disabled. An item must be selected, since a null
                // from getSelectedItem would be dereferenced here.
                boolean PEPEnabled = ((String) TCPPEPScreen.s_PEPStateCB
                        .getSelectedItem()).trim().equalsIgnoreCase("ON");
                if (PEPEnabled == true) {
                    PEPEnabledVal = 1;
                    PEPConfig.setEnabled(true);
                } else {
                    PEPEnabledVal = 0;
                    PEPConfig.setEnabled(false);
                }
                // Sent on every OK that gets this far, even when the value equals what the config
                // already held.
                PEPInterfaceManager.getInstance().spoofing(
                                                                           PEPEnabledVal);

                SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager
                        .getSecurityManager().getSessionInfo();
                // Read back from the config just set, so the session value always matches the
                // selection made above.
                sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
                // If saving throws, only the message changes to the failure text; the config
                // change and the spoofing call already made are not undone.
                try {
                    com.weldazo.security.service.SecurityManager.getSecurityManager()
                            .saveSessionInfo();
                    JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get("TCPsetting"), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get("TCPsettingFail"), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
                }
                
                // The combo box is a static field of the screen, so its items outlive this dialog
                // unless they are removed before it is disposed.
                TCPPEPScreen.s_PEPStateCB.removeAllItems();
                TCPPEPScreen.m_JDialog.dispose();
            } else {
                // Reached after Apply has already sent the state and left its button disabled, so
                // the dialog closes without a second send.
                TCPPEPScreen.s_PEPStateCB.removeAllItems();
                TCPPEPScreen.m_JDialog.dispose();
            }
        }

        else if (cmd.equals("apply")) {

            System.out.println("Pressed Apply Button");
            // Set before the work is done, so a later OK with no new selection skips the send
            // even if this apply fails part way.
            applystatusflag = true;

            TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
            boolean PEPEnabled = ((String) TCPPEPScreen.s_PEPStateCB
                    .getSelectedItem()).trim().equalsIgnoreCase("ON");
            if (PEPEnabled == true) {
                PEPEnabledVal = 1;
                PEPConfig.setEnabled(true);
            } else {
                PEPEnabledVal = 0;
                PEPConfig.setEnabled(false);
            }

            System.out.println("TCPPEPListener.actionPerformed()::::JORDAN:::::"
                    + PEPEnabledVal);

            PEPInterfaceManager.getInstance().spoofing(
                                                                       PEPEnabledVal);

            SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager()
                    .getSessionInfo();
            sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
            try {
                com.weldazo.security.service.SecurityManager.getSecurityManager()
                        .saveSessionInfo();
                JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get("TCPsetting"), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get("TCPsettingFail"), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
            }
            
            // With the flag already set, this makes the OK test false until the screen enables
            // Apply again, so a plain OK afterwards only closes.
            TCPPEPScreen.m_ApplyButton.setEnabled(false);
        }

        else if (cmd.equals("cancel")) {
            if (Debug.DEBUG) {
                System.out.println("Pressed cancel");
            }
            // Cancel leaves the config and the session info as they are, even if Apply already
            // changed them earlier.
            TCPPEPScreen.s_PEPStateCB.removeAllItems();
            TCPPEPScreen.m_JDialog.dispose();

        }

        else if (cmd.equals("help")) {
            // Opens the help topic "P2", with the dialog passed as its parent.
            IMDHelpBroker.getIMDHelpBroker()
                    .displayHelpInMainWindow(TCPPEPScreen.m_JDialog, "P2");
        }

    }
}
