package com.weldazo.pep.service;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * <CODE>PepLookAndFeel</CODE>  to set the Native LookAndFeel and Java Look And Feel
 *
 */

public class PepLookAndFeel{
	
	/**sets the given look and feel*/
	public void setLookAndFeel(LookAndFeel lookAndFeel){
		// Failures are swallowed, so the current look and feel stays in place.
		try {			
			UIManager.setLookAndFeel(lookAndFeel);
		}
		catch (Exception e){
		}
	}
	
	/**sets the Native Look And Feel*/
	public  void setNativeLookAndFeel(){
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception e){
		}
	}

	
}
