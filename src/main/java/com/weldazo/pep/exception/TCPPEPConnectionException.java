/*
 * Business exception whose getMessage returns the error code given to its constructor, which
 * replaces the field's initial code.
 */
package com.weldazo.pep.exception;

import com.weldazo.exception.BusinessException;

public class TCPPEPConnectionException extends BusinessException {
  String m_errorCode = "TCP_PEP_101";

  public TCPPEPConnectionException(String strErrorCode) {
    super(strErrorCode);
    m_errorCode = strErrorCode;
  }

  public String getMessage() {
    return m_errorCode;
  }
}
