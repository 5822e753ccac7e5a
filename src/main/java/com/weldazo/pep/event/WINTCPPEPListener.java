/*
 * Handles the buttons of the TCP PEP dialog, whose controls are static fields of TCPPEPScreen, and
 * writes its messages through LogController. OK and Apply compare the selection with the localized
 * "on" text and act only when it differs from the value held in the shared TCPPEPConfig: they flip
 * that value, send it as 1 or 0 through PEPInterfaceManager.spoofing, copy
 * WINPEPResponseUpdate.spoofingflag, and store and save the state in the session info. The result
 * message is shown under the native look and feel, which SetOSLook then replaces. Apply sets a
 * flag that, while its button is disabled, makes OK close without sending; cancel closes and help
 * opens topic "P2".
 */
package com.weldazo.pep.event;

import com.weldazo.help.service.IMDHelpBroker;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.pep.service.PepLookAndFeel;
import com.weldazo.pep.service.WINPEPResponseUpdate;
import com.weldazo.pep.ui.TCPPEPScreen;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public class WINTCPPEPListener implements ActionListener {
    
    /**
     * Snapshot of WINPEPResponseUpdate.spoofingflag taken right after each spoofing call; it is
     * not refreshed at any other time.
     */
    public boolean spoofingstatusflag;    
    public boolean memorystatusflag;
    private int m_minAllowedMem = 1;
    private int m_maxAllowedMem = 999;
    /**
     * Only ever set to true here, so after the first Apply the Apply button's enabled state alone
     * decides whether OK may send.
     */
    private boolean applystatusflag = false;
    private int PEPEnabledVal;
    
    PepLookAndFeel p_lookAndFeel = new PepLookAndFeel();
    SetOSLookandFeel lookandfeel=new SetOSLookandFeel();
    public LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();
	public WINTCPPEPListener(){}
    public void actionPerformed(ActionEvent e) {

        String cmd = e.getActionCommand();

        if (cmd.equals("ok")) {
            // Once Apply has been used, OK just closes the dialog with no second send, unless a
            // new selection enabled Apply again.
            if(!applystatusflag || TCPPEPScreen.m_ApplyButton.isEnabled()){
	            if (Debug.DEBUG) {
	                LogController.getLogController().addLogMsg(                            
	                            "debug", "info", getClass().getName() + ":" + "Pressed ok");
	            }
	            TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
	            // Compared with the map's "on" text after trimming and ignoring case; if the map
	            // has no "on" entry the comparison gets null and returns false, so the selection
	            // counts as off.
	            boolean PEPEnabled = ((String) TCPPEPScreen.s_PEPStateCB
	                    .getSelectedItem()).trim().equalsIgnoreCase((String) TCPPEPScreen.s_mapping.get("on"));
	            if (PEPEnabled == true)
	                PEPEnabledVal = 1;
	            else
	                PEPEnabledVal = 0;
	            // Acts only on a change. Example: stored false and "on" selected gives true !=
	            // false, so the value becomes true and 1 is sent; stored true with "on" selected
	            // skips to the else branch and only closes.
	            if (PEPConfig.getEnabled() != PEPEnabled) {
	                // Because the stored value differs from the selection here, flipping it sets
	                // it equal to the selection.
	                PEPConfig.setEnabled(!PEPConfig.getEnabled());
	                	                
	               PEPInterfaceManager.getInstance().spoofing(PEPEnabledVal); 
	                
	                // Holds whatever value the static field has at the moment spoofing returns.
	                spoofingstatusflag = WINPEPResponseUpdate.spoofingflag;
	                
	                SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager
	                        .getSecurityManager().getSessionInfo();
	                sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
	                if (Debug.DEBUG) {
	                    LogController.getLogController().addLogMsg(
	                            "debug", "info", getClass().getName() + ":" + "Status set in to the sessioninfo is" + " " + PEPConfig.getEnabled());
	                }
	                // The key starts as the success text and becomes the failure text only if
	                // saving throws; the exception is logged and the dialog still closes.
	                String message = "TCPsetting";
	                try {
	                    com.weldazo.security.service.SecurityManager.getSecurityManager()
	                            .saveSessionInfo();
	                } catch (Exception ex) {
	                    LogController.getLogController().addLogMsg(
	                            "debug",
	                            "info",
	                            getClass().getName() + ":" +ex.toString());
	                    message = "TCPsettingFail";
	                }
	                // The message box is shown under the native look and feel; SetOSLook is called
	                // once it is dismissed.
	                p_lookAndFeel.setNativeLookAndFeel();
	                JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get(message), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
	                lookandfeel.SetOSLook(); 
	                
	                TCPPEPScreen.s_PEPStateCB.removeAllItems();
	                
	                TCPPEPScreen.m_JDialog.dispose();
	                
	            } else {
                
                // The selection equals the stored value, so the dialog closes with no send, no
                // session save and no message.
                TCPPEPScreen.s_PEPStateCB.removeAllItems();
                TCPPEPScreen.m_JDialog.dispose();
	            }
            }
            else{
            	// Apply has already sent the state and its button is disabled, so OK only closes.
            	TCPPEPScreen.s_PEPStateCB.removeAllItems();
                TCPPEPScreen.m_JDialog.dispose();
            }
        }

        else if (cmd.equals("apply")) {

            LogController.getLogController().addLogMsg(
                    "debug",
                    "info",
                    getClass().getName() + ":" + "Pressed Apply Button");            
            // Set even when nothing changed, so a following OK with no new selection will just
            // close the dialog.
            applystatusflag = true;
            TCPPEPConfig PEPConfig = TCPPEPConfig.getInstance();
            boolean PEPEnabled = ((String) TCPPEPScreen.s_PEPStateCB
                    .getSelectedItem()).trim().equalsIgnoreCase((String) TCPPEPScreen.s_mapping.get("on"));
            if (PEPEnabled == true)
                PEPEnabledVal = 1;
            else
                PEPEnabledVal = 0;
            // An Apply with no change does nothing beyond setting the flag: no message is shown
            // and the Apply button stays enabled.
            if (PEPConfig.getEnabled() != PEPEnabled) {
                PEPConfig.setEnabled(!PEPConfig.getEnabled());
                
                PEPInterfaceManager.getInstance().spoofing(PEPEnabledVal);
                
                spoofingstatusflag = WINPEPResponseUpdate.spoofingflag;
                
                SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager
                        .getSecurityManager().getSessionInfo();
                sessionInfo.setTcpPepStatus(PEPConfig.getEnabled());
                if (Debug.DEBUG) {
                    LogController.getLogController().addLogMsg(
                            "debug", "info", getClass().getName() + ":" + "Status set in to the sessioninfo is" + " " + PEPConfig.getEnabled());
                }
                String message = "TCPsetting";
                try {
                    com.weldazo.security.service.SecurityManager.getSecurityManager()
                            .saveSessionInfo();
                } catch (Exception ex) {
                    LogController.getLogController().addLogMsg(
                            "debug",
                            "info",
                            getClass().getName() + ":" +ex.toString());
                    message = "TCPsettingFail";
                }
                p_lookAndFeel.setNativeLookAndFeel();
                JOptionPane.showMessageDialog(TCPPEPScreen.m_JDialog, (String) TCPPEPScreen.s_mapping.get(message), (String) TCPPEPScreen.s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
                lookandfeel.SetOSLook();
                
                // Disabled only after a real send, which makes a following OK with no new
                // selection just close.
                TCPPEPScreen.m_ApplyButton.setEnabled(false);
            }

        }
        

        else if (cmd.equals("cancel")) {
            if (Debug.DEBUG) {
                LogController.getLogController().addLogMsg(
                        "debug", "info", getClass().getName() + ":" + "Pressed cancel");
            }
            
            // Cancel does not undo an earlier Apply; it only empties the static combo box and
            // disposes the dialog.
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
