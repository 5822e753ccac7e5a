package com.weldazo.pep.ui;

import com.weldazo.cif.service.InterfaceManager;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MenuItemListener;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.gps.service.MapHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.event.MACTCPPEPListener;
import com.weldazo.pep.service.MACPEPResponseUpdate;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.pep.service.PepLookAndFeel;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.ui.LaunchPad;
import com.weldazo.util.ui.SetOSLookandFeel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * The class <code>TCPPEPScreen</code> creates a graphical user interface for
 * configuring the TCP Performance Enhancing Proxy(PEP) feature installed on the
 * satellite modem
 * 
 */
public class TCPPEPScreen implements MenuItemListener {

	// Other user interface elements:
	private boolean m_Combostatus;

	// JLabel in which the TCP PEP state is displayed
	private JLabel m_PEPStateLabel;

	// JLabel in which the unusable memory configured is displayed
	private JLabel m_MemConfigLabel;

	// JLabel in which the range of memory configuration is displayed
	private JLabel m_MemRangeLabel;

	// JLabel in which the unit for memory configuration is displayed
	private JLabel m_MemConfig1Label;

	// JLabel in which the connections to the cached entity are displayed
	private JLabel m_ConnCountLabel;

	// JLabel in which the time for which the TCP acceleration has been active
	// are displayed
	private JLabel m_ConnPeriodLabel;

	// JLabel in which the unit for the time for which the TCP acceleration has
	// been active is displayed
	private JLabel m_ConnPeriod2Label;

	// Title of the status border
	private String m_StatusTitle;

	// JButton help, ok, cancel
	private JButton m_HelpButton, m_OkButton, m_CancelButton;

	// JLabel in which the time for which the TCP acceleration has been active
	// is displayed
	public static JLabel s_ConnPeriod1Label;

	public static JLabel s_ConnCount1Label;

	// background image

	public ImageIcon s_icon;

	// JDialog
	public static JDialog m_JDialog;

	// JButton
	public static JButton m_ApplyButton;

	public static Map s_mapping;

	// The icons used to show the different states of the TCP PEP feature
	public static ImageIcon[] s_icons = new ImageIcon[4];

	// JComboBox for TCP PEP state
	public static JComboBox s_PEPStateCB = new JComboBox();

	// JTextField for memory configuration(only editable if the combo box is set
	// to on)
	public static JTextField s_MemConfigTF = new JTextField(3);

	public static String s_LabelText = "0";

	public static String s_Period1Text = "0";

	private static boolean s_screenReady = true;

	private static String s_errorCode;
	/**
	 * True only while the dialog is showing; other code can read it to know the screen is open.
	 */
	public static boolean s_bPEPScreenOpen = false;

	// load the screen messages from the resource file
	static {
		String screenName = "ConfigureTCPPEPScreen";
		if (!Debug.TESTING) {
			try {
				s_mapping = ScreenResourceManager.getScreenElements(screenName);
			} catch (FileNotFoundException ex) {
				// Cleared readiness makes init() show s_errorCode again and return before any
				// dialog is built.
				s_screenReady = false;
				LogController.getLogController().addLogMsg("debug", "info",
						TCPPEPScreen.class.getName() + ":" + "Resource file not found");
				s_errorCode = "PEP_0001";
				if (Debug.DEBUG) {
					LogController.getLogController().addLogMsg("debug", "info", TCPPEPScreen.class.getName() + ":"
							+ "Screen messages file (ConfigureTCPPEPScreen) TCP PEP configuration is not found.");
				}
				MessageHandler.displayMessage(s_errorCode);
			}
			// Skipped after the FileNotFoundException branch above, which leaves s_mapping null.
			if (s_mapping != null && s_mapping.isEmpty()) {
				s_screenReady = false;
				s_errorCode = "PEP_0002";
				if (Debug.DEBUG) {
					LogController.getLogController().addLogMsg("debug", "info", TCPPEPScreen.class.getName() + ":"
							+ "No map entries found for ConfigureTCPPEPScreen.");
				}
				MessageHandler.displayMessage(s_errorCode);
			}
		} else {
			// Testing runs without the resource file: only the state texts, as the listeners
			// compare them, are set.
			s_mapping = new HashMap();
			s_mapping.put("on", "ON");
			s_mapping.put("off", "OFF");
		}
	}

	SetOSLookandFeel lookandfeel = new SetOSLookandFeel();
	PepLookAndFeel t_lookAndFeel = new PepLookAndFeel();
	/**
	 * Captured when the instance is created, before init() switches the look and feel.
	 */
	LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

	/**
	 * The main used only in testing
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// The constructor reads the session and the static resource map, so both must be available
		// before testing starts.
		TCPPEPScreen TCPPEPUI1 = new TCPPEPScreen();

		PEPInterfaceManager pepIntfMgr = PEPInterfaceManager.getInstance();
		pepIntfMgr.getAlarms();
		TCPPEPUI1.init(new ActionEvent(new Object(), 1, "Testing"));
		// Exits once the modal dialog has been closed or init() has returned early.
		System.exit(0);

	}// end of main()

	/**
	 * Creates a new instance of <code>TCPPEPScreen</code>. Fills the state
	 * combo box according to the TCP PEP status of the session
	 */
	public TCPPEPScreen() {
		SessionInfo objSessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();
		if (objSessionInfo.isTcpPepStatus()) {
			m_Combostatus = true;
		} else {
			m_Combostatus = false;
		}
		// Without the screen texts init() shows the error and builds no dialog, so the combo is
		// left empty.
		if (!s_screenReady) {
			return;
		}
		// Combo items are added in session order so the first item, the one shown as selected,
		// matches the current TCP PEP status. The combo is static, so every new instance appends
		// two more items unless the window-closing handler has emptied it first.
		if (m_Combostatus) {
			s_PEPStateCB.addItem(s_mapping.get("on"));
			s_PEPStateCB.addItem(s_mapping.get("off"));
		} else {
			s_PEPStateCB.addItem(s_mapping.get("off"));
			s_PEPStateCB.addItem(s_mapping.get("on"));
		}

	} // end of TCPPEPScreen()

	/**
	 * Creates and displays the initial GUI with the current configuration and
	 * statistics
	 * 
	 * @param ae
	 *            the event that has triggered the start of PEP GUI. Not used
	 *            and not null. This parameter is used only for testing.
	 */
	public void init(ActionEvent ae) {
		// Reset before the driver queries so the check further down reflects only responses
		// received during this call; any value other than 1 disables the menu entry.
		MACPEPResponseUpdate.PEPInstalled = 0;
			
		System.out.println("In TCPPEPScreen.init(), PEPMenuitem selected **********************************************");
								if (InterfaceManager.getInstance().getUTGeneral() != null)
		  {
		  
		  boolean bPEPSupport =
		          InterfaceManager.getInstance().getUTGeneral().isTCPPEPSupported();
		  System.out.println("The PEP SUPPORT FROM UTGENERALLLLLLLLLLLLLLLL "+bPEPSupport);
		  if(bPEPSupport){
		    
         PEPInterfaceManager pepIntf = PEPInterfaceManager.getInstance();

          if (!pepIntf.hasError())
           pepIntf.initialize();
         
		    
		  }
		try {
			// Gives the asynchronous initialisation a short window to report before
			// PEPInterfaceManager.initResult is printed and the status queries run.
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		System.out.println("Driver status is ===========================================================" + PEPInterfaceManager.initResult);

		// check if the screen will be open or not
		if (!s_screenReady) {
			MessageHandler.displayMessage(s_errorCode);
			return;
		}
		// Reached only when getUTGeneral() was non-null at the outer check; it is called again
		// here, so a null returned in between would fail.
		if (InterfaceManager.getInstance().getUTGeneral().isTCPPEPSupported()) {
			PEPInterfaceManager pepInterfaceManager = PEPInterfaceManager.getInstance();

			// These queries are expected to update MACPEPResponseUpdate, including PEPInstalled,
			// and the static label texts read by createGUI().
			pepInterfaceManager.getTimeActive();
			pepInterfaceManager.getMajorVersion();
			pepInterfaceManager.getMinorVersion();
			pepInterfaceManager.getActiveConnections();

			if (MACPEPResponseUpdate.PEPInstalled == 1) {
				// PEP software is installed
				t_lookAndFeel.setNativeLookAndFeel();
				SwingUtilities.updateComponentTreeUI(s_PEPStateCB);
				createGUI();
				lookandfeel.SetOSLook();
			} else {
				// The menu item is looked up by this literal label, so renaming the menu entry
				// breaks the lookup.
				LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);
			}
		} else {

			JOptionPane.showMessageDialog(LaunchPad.getLaunchPadFrame(), (String) s_mapping.get("PEPSupport"),
					(String) s_mapping.get("TCPPEP"), JOptionPane.INFORMATION_MESSAGE);
			LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);

		}

		}
		else {
	  LaunchPad.getMenuZone().getMenuItem("TCP Accelerator").setEnabled(false);
		}
	} // end of init()

	/**
	 * Creates a graphical user interface used for displaying the current
	 * configuration and statistics of the TCP PEP feature installed on the
	 * satellite modem
	 */
	private void createGUI() {

		JPanel mainPanel = new JPanel();
		mainPanel.setPreferredSize(new Dimension(420, 150));
		mainPanel.setMaximumSize(new Dimension(420, 150));
		mainPanel.setMinimumSize(new Dimension(420, 150));

		JPanel getPanel = new JPanel();
		getPanel.setPreferredSize(new Dimension(200, 100));
		getPanel.setMaximumSize(new Dimension(200, 100));
		getPanel.setMinimumSize(new Dimension(200, 100));

		JPanel setPanel = new JPanel();
		setPanel.setPreferredSize(new Dimension(200, 100));
		setPanel.setMaximumSize(new Dimension(200, 100));
		setPanel.setMinimumSize(new Dimension(200, 100));

		// JLabel in which the number of connections currently being accelerated
		// is displayed
		s_ConnCount1Label = new JLabel("0");
		s_ConnCount1Label.setFont(ConstantClass.T3FONT);
		// Copies whatever count the latest response left in s_LabelText; a dialog that is already
		// open does not update from this field.
		s_ConnCount1Label.setText(s_LabelText);

		// JLabel in which the time for which the TCP acceleration has been
		// active is displayed
		s_ConnPeriod1Label = new JLabel("0");
		s_ConnPeriod1Label.setText(s_Period1Text);

		//JPanel in which the combo box for PEP state is displayed
		JPanel statePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		statePanel.setPreferredSize(new Dimension(430, 40));

		//JPanel holding the status and state panels
		JPanel commonPanel = new JPanel();
		commonPanel.setPreferredSize(new Dimension(420, 100));
		commonPanel.setMaximumSize(new Dimension(420, 100));
		commonPanel.setMinimumSize(new Dimension(420, 100));

		JPanel actionPanel = new JPanel();
		actionPanel.setPreferredSize(new Dimension(420, 50));
		actionPanel.setMaximumSize(new Dimension(420, 50));
		actionPanel.setMinimumSize(new Dimension(420, 50));
		JPanel connectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		connectionPanel.setPreferredSize(new Dimension(40, 40));
		JPanel activePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		activePanel.setPreferredSize(new Dimension(40, 40));
		t_lookAndFeel.setNativeLookAndFeel();
		m_JDialog = new JDialog(LaunchPad.getLaunchPadFrame());
		setPanel.setLayout(new BoxLayout(setPanel, BoxLayout.Y_AXIS));
		getPanel.setLayout(new BoxLayout(getPanel, BoxLayout.Y_AXIS));
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		commonPanel.setLayout(new BoxLayout(commonPanel, BoxLayout.X_AXIS));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		// The memory field follows the configured enabled flag, not the combo selection.
		s_MemConfigTF.setEnabled(TCPPEPConfig.getInstance().getEnabled());
		if (!Debug.TESTING) {

			m_JDialog.setTitle((String) s_mapping.get("title1"));

			m_PEPStateLabel = new JLabel((String) s_mapping.get("state"));
			m_ConnCountLabel = new JLabel((String) s_mapping.get("connections"));
			m_ConnPeriodLabel = new JLabel(((String) s_mapping.get("active")).trim());
			m_ConnPeriod2Label = new JLabel((String) s_mapping.get("minutes"));

			m_HelpButton = new JButton((String) s_mapping.get("help"));
			m_OkButton = new JButton((String) s_mapping.get("ok"));
			m_CancelButton = new JButton((String) s_mapping.get("cancel"));
			m_ApplyButton = new JButton((String) s_mapping.get("apply"));

			// Titled Border for config panel box
			m_StatusTitle = (String) s_mapping.get("status");
		} else {
			m_JDialog.setTitle("TCP PEP");

			m_PEPStateLabel = new JLabel("TCP PEP State :");
			m_ConnCountLabel = new JLabel("Active Connections :");
			m_ConnPeriodLabel = new JLabel("Active For :");
			m_ConnPeriod2Label = new JLabel("Minutes");

			m_HelpButton = new JButton("?");
			m_OkButton = new JButton("OK");
			m_CancelButton = new JButton("Cancel");
			m_ApplyButton = new JButton("Apply");

			// Titled Border for config panel box
			m_StatusTitle = "Status";
		} // the size of the text in the labels
		m_PEPStateLabel.setFont(ConstantClass.T3FONT);
		m_ConnCountLabel.setFont(ConstantClass.T3FONT);
		m_ConnPeriodLabel.setFont(ConstantClass.T3FONT);
		m_ConnPeriod2Label.setFont(ConstantClass.T3FONT);

		// the size of the text in the buttons
		m_HelpButton.setFont(ConstantClass.T3FONT);
		m_OkButton.setFont(ConstantClass.T3FONT);
		m_CancelButton.setFont(ConstantClass.T3FONT);
		m_ApplyButton.setFont(ConstantClass.T3FONT);

		// set the action comands/handles
		m_HelpButton.setActionCommand("help");
		m_OkButton.setActionCommand("ok");
		m_CancelButton.setActionCommand("cancel");
		m_ApplyButton.setActionCommand("apply");
		// Apply starts disabled, but the pointing check below overrides this either way.
		m_ApplyButton.setEnabled(false);
		m_JDialog.setResizable(false);
		m_JDialog.setModal(true);
		// sets content pane size...
		m_JDialog.setSize(new Dimension(420, 150));
		// Centres using the size set just above; pack() later may change the size without
		// recentring.
		setLocation(m_JDialog);

		// set borders...
		EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
		// Border title comes from the resource map outside testing; a missing "status" key gives a
		// null title.
		TitledBorder StatusBorder = new TitledBorder(etchedBorder, m_StatusTitle, TitledBorder.LEFT, TitledBorder.CENTER);

		getPanel.setBorder(StatusBorder);

		connectionPanel.add(m_ConnCountLabel);
		connectionPanel.add(s_ConnCount1Label);
		activePanel.add(m_ConnPeriodLabel);
		activePanel.add(s_ConnPeriod1Label);
		activePanel.add(m_ConnPeriod2Label);

		// Without exit pointing the user cannot change the state: the combo holds only "off"
		// and it, OK and Apply are disabled.
		if (MapHandler.getIsExitPointingFlag()) {
			s_PEPStateCB.setEnabled(true);
			m_OkButton.setEnabled(true);
			m_ApplyButton.setEnabled(true);
		} else {
			s_PEPStateCB.removeAllItems();
			s_PEPStateCB.addItem(s_mapping.get("off"));
			s_PEPStateCB.setEnabled(false);
			m_OkButton.setEnabled(false);
			m_ApplyButton.setEnabled(false);
		}
		statePanel.add(m_PEPStateLabel);
		statePanel.add(s_PEPStateCB);

		// add the buttons to panel and panel to other panels
		actionPanel.add(Box.createHorizontalStrut(25));
		actionPanel.add(m_HelpButton);
		actionPanel.add(Box.createGlue());
		actionPanel.add(m_OkButton);
		actionPanel.add(Box.createGlue());
		actionPanel.add(m_CancelButton);
		actionPanel.add(Box.createGlue());
		actionPanel.add(m_ApplyButton);
		actionPanel.add(Box.createHorizontalStrut(25));

		// update the GUI to see the new look and feel
		SwingUtilities.updateComponentTreeUI(mainPanel);

		// now add the action listeners
		m_OkButton.addActionListener(new MACTCPPEPListener());
		m_CancelButton.addActionListener(new MACTCPPEPListener());
		m_HelpButton.addActionListener(new MACTCPPEPListener());
		m_ApplyButton.addActionListener(new MACTCPPEPListener());

		// The static combo outlives the dialog, so the listener of an earlier opening is removed
		// first.
		for (ActionListener listener : s_PEPStateCB.getActionListeners()) {
			if (listener instanceof ComboListener) {
				s_PEPStateCB.removeActionListener(listener);
			}
		}
		s_PEPStateCB.addActionListener(new ComboListener());

		// clears the state combo box and disposes the dialog when it is closed
		addWindowClosingHandler();
		getPanel.add(connectionPanel);
		getPanel.add(Box.createVerticalStrut(5));
		getPanel.add(activePanel);
		setPanel.add(Box.createVerticalStrut(10));
		setPanel.add(statePanel);

		setPanel.add(Box.createVerticalStrut(35));
		commonPanel.add(getPanel);
		commonPanel.add(setPanel);
		mainPanel.add(commonPanel);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(actionPanel);

		m_JDialog.getContentPane().add(mainPanel);
		m_JDialog.pack();
		m_JDialog.toFront();
		
		// windowClosed fires only after dispose(), so the open flag is cleared whether the dialog
		// ends via the close box or elsewhere by dispose.
		m_JDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent evt) {
				s_bPEPScreenOpen = false;
			}
		});
		// Set before setVisible because a modal dialog blocks here until it is closed.
		s_bPEPScreenOpen = true;
		// Blocks until the dialog is hidden or disposed; the look-and-feel restore below runs only
		// afterwards.
		m_JDialog.setVisible(true);
		lookandfeel.SetOSLook();

	} // end of createGUI()

	private void setLocation(JDialog dialog) {
		Toolkit tk = null;
		Dimension ScreenSize = null;

		tk = Toolkit.getDefaultToolkit();
		ScreenSize = tk.getScreenSize();

		int nScreenHeight = (int) ScreenSize.getHeight();
		int nScreenWidth = (int) ScreenSize.getWidth();

		int nFrameHeight = dialog.getHeight();
		int nFrameWidth = dialog.getWidth();

		// Example: on a 1920x1080 screen a 420x150 dialog is placed at (750, 465). A dialog larger
		// than the screen gets negative coordinates.
		dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);

	}

	private void addWindowClosingHandler() {
		m_JDialog.addWindowListener(new WindowAdapter() {

			/**
			 * Invoked when a window is in the process of being closed.
			 * 
			 */
			@Override
			public void windowClosing(WindowEvent we) {
				// The combo is static and shared across instances; clearing it here keeps the item
				// list from growing each time the screen is reopened.
				s_PEPStateCB.removeAllItems();
				m_JDialog.dispose();

			}

		});

	}

} // end of class TCPPEPScreen
