/*
 * Business exception whose getMessage returns the error code given to its constructor, which
 * replaces the field's initial code.
 */
package com.weldazo.pep.exception;

import com.weldazo.exception.BusinessException;

public class MacPEPResponseListeningSocketFailException extends BusinessException {
  String m_errorCode = "TCP_PEP_102";

  public MacPEPResponseListeningSocketFailException(String strErrorCode) {
    super(strErrorCode);
    m_errorCode = strErrorCode;
  }

  public String getMessage() {
    return m_errorCode;
  }
}
