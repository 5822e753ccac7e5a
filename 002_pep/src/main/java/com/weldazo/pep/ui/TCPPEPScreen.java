/*
 * Shows a modal dialog for switching TCP PEP on or off, started as a Swing action whose
 * actionPerformed runs init each time it fires. init loads the screen texts, or in testing a fixed
 * on/off map. It orders the state combo by the session's current TCP PEP status, then initializes
 * and queries the PEP interface. createGUI builds the dialog only when
 * MACPEPResponseUpdate.PEPInstalled reads 1 after those queries; otherwise the "TCP Accelerator"
 * menu item is disabled. The combo, dialog, labels, mapping and apply button are public or static
 * and shared across runs, so init empties the combo and createGUI replaces its ComboListener
 * before reuse.
 */
package com.weldazo.pep.ui;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.commonlib.MessageHandler;
import com.weldazo.menu.MenuZoneUI;
import com.weldazo.pep.Debug;
import com.weldazo.pep.bo.TCPPEPConfig;
import com.weldazo.pep.event.MACTCPPEPListener;
import com.weldazo.pep.service.MACPEPResponseUpdate;
import com.weldazo.pep.service.PEPInterfaceManager;
import com.weldazo.pep.service.PepLookAndFeel;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.bo.SessionInfo;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.ut.UTDetails;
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

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TCPPEPScreen extends AbstractAction
{

	/**
	 * Session's TCP PEP state as read in init; it decides which combo entry is added first.
	 */
	private boolean m_Combostatus;

	private JLabel m_PEPStateLabel;

	private JLabel m_ConnCountLabel;

	private JLabel m_ConnPeriodLabel;

	private JLabel m_ConnPeriod2Label;

	public ImageIcon s_icon;

	private String m_StatusTitle;

	private JButton m_HelpButton;

	private JButton m_OkButton;

	private JButton m_CancelButton;

	/**
	 * Value labels, rebuilt in each createGUI from s_Period1Text and s_LabelText.
	 */
	public static JLabel s_ConnPeriod1Label;

	public static JLabel s_ConnCount1Label;

	/**
	 * Replaced by a new dialog on every createGUI call.
	 */
	public static JDialog m_JDialog;

	public static JButton m_ApplyButton;

	/**
	 * Screen text keys mapped to display strings; null until init loads them.
	 */
	public static Map s_mapping = null;

	public static ImageIcon[] s_icons = new ImageIcon[4];

	/**
	 * Created once at class load and reused by every dialog built afterwards.
	 */
	public static JComboBox s_PEPStateCB = new JComboBox();

	public static JTextField s_MemConfigTF = new JTextField(3);

	/**
	 * Texts copied into the value labels when the dialog is built; both start as "0".
	 */
	public static String s_LabelText = "0";

	public static String s_Period1Text = "0";

	/**
	 * Cleared when the screen texts cannot be loaded, which makes init return before building
	 * anything.
	 */
	private static boolean s_screenReady = true;

	/**
	 * Message code handed to MessageHandler for display.
	 */
	private static String s_errorCode;

	SetOSLookandFeel lookandfeel = new SetOSLookandFeel();

	PepLookAndFeel t_lookAndFeel = new PepLookAndFeel();

	/**
	 * Captured when the instance is created.
	 */
	LookAndFeel oldLookAndFeel = UIManager.getLookAndFeel();

	private static TCPPEPScreen m_objTCPPEPScreen = null;

	/**
	 * Creates the single instance on the first call and returns that same one afterwards.
	 */
	public static TCPPEPScreen getInstanceTCPPEPScreen()
	{
		if (m_objTCPPEPScreen == null)
			m_objTCPPEPScreen = new TCPPEPScreen();
		return m_objTCPPEPScreen;
	}

	private TCPPEPScreen()
	{

	}

	/**
	 * Loads texts, sets up the combo, initializes the PEP interface and either builds the dialog
	 * or disables the menu item.
	 */
	public void init()
	{
		System.out.println("TCPPEPScreen.init()");
		String screenName = "ConfigureTCPPEPScreen";

		if (!Debug.TESTING)
		{
			System.out.println("TCPPEPScreen.init() == Debug.TESTING is false");
			try
			{
				// On a missing resource file the exception path sets PEP_0001, and the empty-map
				// check below is skipped because the mapping stays as it was.
				this.s_mapping = ScreenResourceManager.getScreenElements(screenName);
			}
			catch (FileNotFoundException ex)
			{
				this.s_screenReady = false;
				System.out.println("Resource file not found");
				this.s_errorCode = "PEP_0001";
				if (Debug.DEBUG)
					System.out.println(
							"Screen messages file (ConfigureTCPPEPScreen) TCP PEP configuration is not found.");

				MessageHandler.getMessageHandler().displayMessage(this.s_errorCode);
			}
			// A file that loads but has no entries is reported separately as PEP_0002.
			if (this.s_mapping != null && this.s_mapping.isEmpty())
			{
				this.s_screenReady = false;
				this.s_errorCode = "PEP_0002";
				if (Debug.DEBUG)
					System.out.println("No map entries found for ConfigureTCPPEPScreen.");
				MessageHandler.getMessageHandler().displayMessage(this.s_errorCode);
			}
		}
		else
		{
			System.out.println("TCPPEPScreen.init() == Debug.TESTING is true");
			// Testing runs without the resource file: only the state texts, as the listener
			// compares them, are set.
			s_mapping = new HashMap();
			s_mapping.put("on", "ON");
			s_mapping.put("off", "OFF");
		}
		// Without the screen texts the error has been shown above and no dialog is built.
		if (!s_screenReady)
		{
			return;
		}

		// The current session's flag decides the combo order below.
		SessionInfo sessionInfo = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo();

		System.out.println("TCPPEPScreen.init() == Registered with network");
		if (sessionInfo.isTcpPepStatus())
		{
			m_Combostatus = true;
		}
		else
		{
			m_Combostatus = false;
		}

		// The entry matching the session's current TCP PEP state is added first, so it becomes the
		// combo's initial selection. The static combo is emptied first, since a run that built no
		// dialog left its items in it.
		s_PEPStateCB.removeAllItems();
		if (m_Combostatus)
		{
			s_PEPStateCB.addItem((String) s_mapping.get("on"));
			s_PEPStateCB.addItem((String) s_mapping.get("off"));
		}
		else
		{
			s_PEPStateCB.addItem((String) s_mapping.get("off"));
			s_PEPStateCB.addItem((String) s_mapping.get("on"));
		}

		// Reset so that the check after the queries below sees only a value set during this run.
		MACPEPResponseUpdate.PEPInstalled = 0;

		System.out.println(
				"In TCPPEPScreen.init(), PEPMenuitem selected **********************************************");

		// Without UT details nothing further happens: no dialog is built and the menu item keeps
		// its state.
		if (UTDetails.getDetails() != null)
		{
			boolean pepSupport = UTDetails.getDetails().isTCPPEPSupport();
			System.out.println("The PEP SUPPORT FROM UTGENERALLLLLLLLLLLLLLLL " + pepSupport);

			// The interface is initialized only when the terminal reports TCP PEP support and the
			// manager has no error.
			if (pepSupport)
			{
				PEPInterfaceManager pepIntf = PEPInterfaceManager.getInstance();
				if (!pepIntf.hasError())
					pepIntf.initialize();
			}

			try
			{
				// Pauses 200 ms before reading initResult and issuing the queries.
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			System.out.println(
					"Driver status is ===========================================================" + PEPInterfaceManager.initResult);
			PEPInterfaceManager pepInterfaceManager = PEPInterfaceManager.getInstance();

			// The return values are not used here; what counts is whether PEPInstalled becomes 1
			// during these calls.
			pepInterfaceManager.getTimeActive();
			pepInterfaceManager.getMajorVersion();
			pepInterfaceManager.getMinorVersion();
			pepInterfaceManager.getActiveConnections();
			// On 1 the native look and feel is applied, the combo is refreshed to it and the
			// dialog is built; on any other value the TCP Accelerator menu item is disabled
			// instead.
			if (MACPEPResponseUpdate.PEPInstalled == 1)
			{
				t_lookAndFeel.setNativeLookAndFeel();
				SwingUtilities.updateComponentTreeUI(s_PEPStateCB);
				this.createGUI();
			}
			else
			{
				((JMenuItem) MenuZoneUI.menus.get("TCP Accelerator")).setEnabled(false);
			}
		}
	}

	/**
	 * Builds nested BoxLayout panels holding the state label and combo above a row of Help, OK and
	 * Cancel buttons, then shows the modal dialog. Because setVisible on a modal dialog blocks
	 * until it closes, the OS look and feel is restored only after the user is done.
	 */
	private void createGUI()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setPreferredSize(new Dimension(300, 100));
		mainPanel.setMaximumSize(new Dimension(300, 100));
		mainPanel.setMinimumSize(new Dimension(300, 100));

		JPanel getPanel = new JPanel();
		getPanel.setPreferredSize(new Dimension(200, 100));
		getPanel.setMaximumSize(new Dimension(200, 100));
		getPanel.setMinimumSize(new Dimension(200, 100));

		JPanel setPanel = new JPanel();
		setPanel.setPreferredSize(new Dimension(300, 100));
		setPanel.setMaximumSize(new Dimension(300, 100));
		setPanel.setMinimumSize(new Dimension(300, 100));

		s_ConnCount1Label = new JLabel("0");
		s_ConnCount1Label.setFont(ConstantClass.T3FONT);
		s_ConnCount1Label.setText(s_LabelText);

		s_ConnPeriod1Label = new JLabel("0");
		s_ConnPeriod1Label.setText(s_Period1Text);

		JPanel statePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
		statePanel.setPreferredSize(new Dimension(430, 120));
		statePanel.setBorder(
				new CompoundBorder(new EmptyBorder(0/* top */, 1/* left */, 0/* bottom */, 0/* right */),
						new EtchedBorder()));

		JPanel commonPanel = new JPanel();
		commonPanel.setPreferredSize(new Dimension(420, 60));
		commonPanel.setMaximumSize(new Dimension(420, 60));
		commonPanel.setMinimumSize(new Dimension(420, 60));

		JPanel actionPanel = new JPanel();
		actionPanel.setPreferredSize(new Dimension(420, 40));
		actionPanel.setMaximumSize(new Dimension(420, 40));
		actionPanel.setMinimumSize(new Dimension(420, 40));
		actionPanel.setBorder(
				new CompoundBorder(new EmptyBorder(0/* top */, 1/* left */, 1/* bottom */, 0/* right */),
						new EtchedBorder()));

		JPanel connectionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		connectionPanel.setPreferredSize(new Dimension(40, 40));

		JPanel activePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		activePanel.setPreferredSize(new Dimension(40, 40));

		// Set before the dialog is created so its components pick up the native look; panels made
		// earlier are refreshed below.
		t_lookAndFeel.setNativeLookAndFeel();
		m_JDialog = new JDialog(LaunchPadUI.getLaunchPadUI().getMainFrame());

		setPanel.setLayout(new BoxLayout(setPanel, BoxLayout.Y_AXIS));
		actionPanel.setLayout(new BoxLayout(actionPanel, BoxLayout.X_AXIS));
		commonPanel.setLayout(new BoxLayout(commonPanel, BoxLayout.X_AXIS));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		// The field's enabled state follows TCPPEPConfig each time the dialog is built.
		this.s_MemConfigTF.setEnabled(TCPPEPConfig.getInstance().getEnabled());

		// Outside testing every text comes from the screen mapping; testing uses fixed English
		// strings.
		if (!Debug.TESTING)
		{
			m_JDialog.setTitle((String) s_mapping.get("title1"));
			m_PEPStateLabel = new JLabel("<html>" + (String) s_mapping.get("state") + "</html>");
			m_ConnCountLabel = new JLabel((String) s_mapping.get("connections"));
			m_ConnPeriodLabel = new JLabel(((String) s_mapping.get("active")).trim());

			m_ConnPeriod2Label = new JLabel((String) s_mapping.get("minutes"));
			m_HelpButton = new JButton((String) s_mapping.get("help"));
			m_OkButton = new JButton((String) s_mapping.get("ok"));
			m_CancelButton = new JButton((String) s_mapping.get("cancel"));

			m_ApplyButton = new JButton((String) s_mapping.get("apply"));
			this.m_StatusTitle = (String) s_mapping.get("status");

		}
		else
		{
			m_JDialog.setTitle("TCP PEP");
			m_PEPStateLabel = new JLabel("TCP PEP State :");
			m_ConnCountLabel = new JLabel("Active Connections :");
			m_ConnPeriodLabel = new JLabel("Active For :");

			m_ConnPeriod2Label = new JLabel("Minutes");
			m_HelpButton = new JButton("?");
			m_OkButton = new JButton("OK");
			m_CancelButton = new JButton("Cancel");

			m_ApplyButton = new JButton("Apply");
			this.m_StatusTitle = "Status";

		}
		m_PEPStateLabel.setFont(ConstantClass.T3FONT);
		m_ConnCountLabel.setFont(ConstantClass.T3FONT);
		m_ConnPeriodLabel.setFont(ConstantClass.T3FONT);
		m_ConnPeriod2Label.setFont(ConstantClass.T3FONT);
		m_HelpButton.setFont(ConstantClass.T3FONT);
		m_OkButton.setFont(ConstantClass.T3FONT);
		m_CancelButton.setFont(ConstantClass.T3FONT);
		m_ApplyButton.setFont(ConstantClass.T3FONT);

		// Each event from these buttons carries its command string, "help", "ok" or "cancel".
		m_HelpButton.setActionCommand("help");
		m_OkButton.setActionCommand("ok");
		m_CancelButton.setActionCommand("cancel");

		// The fixed size 420x110 is what setLocation centres on; the later pack() changes the size
		// but not the position.
		m_JDialog.setResizable(false);
		m_JDialog.setModal(true);
		m_JDialog.setSize(new Dimension(420, 110));

		this.setLocation(m_JDialog);

		EtchedBorder etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
		new TitledBorder(etchedBorder, m_StatusTitle, TitledBorder.LEFT, TitledBorder.TOP);

		connectionPanel.add(m_ConnCountLabel);
		connectionPanel.add(s_ConnCount1Label);
		activePanel.add(m_ConnPeriodLabel);
		activePanel.add(s_ConnPeriod1Label);
		activePanel.add(m_ConnPeriod2Label);

		// Re-enabled on each build, since the combo and OK button state carry over between runs.
		s_PEPStateCB.setEnabled(true);
		m_OkButton.setEnabled(true);
		m_PEPStateLabel.setPreferredSize(new Dimension(120, 40));
		statePanel.add(m_PEPStateLabel);
		statePanel.add(s_PEPStateCB);
		
		actionPanel.add(Box.createHorizontalStrut(3));
		actionPanel.add(m_HelpButton);
		actionPanel.add(Box.createGlue());
		actionPanel.add(m_OkButton);
		actionPanel.add(Box.createHorizontalStrut(3));
		actionPanel.add(m_CancelButton);
		actionPanel.add(Box.createHorizontalStrut(3));

		// Applies the current look and feel to panels that were created before the native look was
		// set.
		SwingUtilities.updateComponentTreeUI(mainPanel);

		m_OkButton.addActionListener(new MACTCPPEPListener());
		m_CancelButton.addActionListener(new MACTCPPEPListener());
		m_HelpButton.addActionListener(new MACTCPPEPListener());
		// The static combo outlives the dialog, so the listener of an earlier run is removed first.
		for (ActionListener listener : s_PEPStateCB.getActionListeners())
		{
			if (listener instanceof ComboListener)
				s_PEPStateCB.removeActionListener(listener);
		}
		// Exactly one ComboListener stays attached after the loop above.
		s_PEPStateCB.addActionListener(new ComboListener());
		addWindowClosingHandler();

		setPanel.add(Box.createVerticalStrut(1));
		setPanel.add(statePanel);
		setPanel.add(Box.createVerticalStrut(0));
		commonPanel.add(setPanel);
		mainPanel.add(commonPanel);
		mainPanel.add(Box.createVerticalStrut(1));
		mainPanel.add(actionPanel);

		m_JDialog.getContentPane().add(mainPanel);

		// pack sizes the dialog to its panels; the next two calls raise and show it.
		m_JDialog.pack();
		m_JDialog.toFront();
		m_JDialog.setVisible(true);
		lookandfeel.SetOSLook();
	}

	/**
	 * Centres the dialog from the screen size and its current size. Example: a 1920x1080 screen
	 * and a 420x110 dialog give x = (1920 - 420) / 2 = 750 and y = (1080 - 110) / 2 = 485.
	 */
	private void setLocation(JDialog dialog)
	{
		int nScreenHeight = 0;
		int nScreenWidth = 0;
		int nFrameHeight = 0;
		int nFrameWidth = 0;
		Toolkit toolkit = null;
		Dimension dimension = null;

		toolkit = Toolkit.getDefaultToolkit();

		dimension = toolkit.getScreenSize();
		nScreenHeight = (int) dimension.getHeight();
		nScreenWidth = (int) dimension.getWidth();
		nFrameHeight = dialog.getHeight();
		nFrameWidth = dialog.getWidth();
		// Integer division; a dialog larger than the screen gets a negative coordinate.
		dialog.setLocation((nScreenWidth - nFrameWidth) / 2, (nScreenHeight - nFrameHeight) / 2);
	}

	/**
	 * Closing by the window control empties the shared combo and disposes the dialog; the next
	 * init refills the combo.
	 */
	private void addWindowClosingHandler()
	{
		m_JDialog.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				s_PEPStateCB.removeAllItems();
				m_JDialog.dispose();
			}

		});
	}

	/**
	 * Creates an instance without showing any dialog, requests the alarms and exits the VM.
	 */
	public static void main(String[] args)
	{
		new TCPPEPScreen();
		PEPInterfaceManager.getInstance().getAlarms();
		System.exit(0);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Every firing runs init afresh, so the dialog and its texts are rebuilt each time the
		// action is triggered.
		this.init();
	}

}
