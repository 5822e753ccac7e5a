/*
 * Loads PEP.properties from the classpath once, in the constructor, and serves lookups from it.
 * Any failure to load, including a missing resource, becomes a generic "Cannot find resource file"
 * exception.
 */
package com.weldazo.pep.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PEPConfigHelper {


//////////////////////////////////////////////////////////////////////////////////////
  private File m_File;
  private Properties m_Properties;
  private FileInputStream m_FileInputStream;


////////////////////////////////////////////////////////////////////////////////////////
  private boolean m_bSupported;
  private String m_strUTType;
  private String m_strResponse;

  public PEPConfigHelper() throws Exception {
    try {
    	ClassLoader classloader  = getClass().getClassLoader();
		InputStream is = classloader.getResourceAsStream("com/weldazo/pep/resources/properties/PEP.properties");
		
		m_Properties = new Properties();
		m_Properties.load(is);
		is.close();
    } catch (Exception ioe) {
     throw new Exception("Cannot find resource file");
	}
  }



//////////////////////////////////////////////////////////////////////////////////

  public String getPEPConfig(String strPropertyKey)throws Exception {
    // A key that is not present returns null. The field keeps only the most recent lookup result.
    m_strResponse=m_Properties.getProperty(strPropertyKey);
    return m_strResponse;
  }

  public static void main(String[] args) {

  }

}
