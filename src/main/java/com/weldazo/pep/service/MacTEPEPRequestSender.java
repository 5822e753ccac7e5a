/*
 * Opens three datagram sockets. One unbound socket sends requests, and two sockets bound to fixed
 * local ports each feed a MacTEPEPResponseProcessor thread, one for responses and one for alarms.
 * The sockets are static, so closeAllPEPSockets closes whichever ones the latest constructor
 * created. Each socket is opened in its own try block, so failing to bind one port still leaves
 * the others working. sendRequest uses only the send socket, and replies arrive asynchronously on
 * the listener threads.
 */
package com.weldazo.pep.service;

import com.weldazo.commonlib.MessageHandler;
import com.weldazo.log.service.LogController;
import com.weldazo.pep.exception.TCPPEPConnectionException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

/**
 * Sends the TCP-PEP requests to the local TCP PEP server over a datagram
 * socket and starts listeners for its responses and alarms.
 */

public class MacTEPEPRequestSender {

	/**
	 * The server port is the destination of every request, and the other two ports are bound
	 * locally for listening.
	 */
	public int m_nServerPort = 60000;
	public int m_alarmport = 50019;
	public int m_receivePort =50000 ;

	/**
	 * These are static, so a second instance replaces these references with its new sockets.
	 */
	private static DatagramSocket m_datagramSocket;
	private static DatagramSocket m_alarmSocket;
	private static DatagramSocket m_receiveSocket;
	private static LogController m_logController;


	public MacTEPEPRequestSender() {
		try{
		m_logController = LogController.getLogController();
		}
		catch(Exception ex)
		{
				MessageHandler.displayMessage("PEP_0001");	
		}

		try {
			
			System.out.println("Creating sockets&&&&&&&&&&&&&&&&&&&&&&&&&&");
			// This socket has no fixed port, and the system picks one when it is created.
			m_datagramSocket = new DatagramSocket();
			m_logController.addLogMsg("network", "info", " A Datagram socket has been opened to send the SET and GET requests");
			
		}
		catch(SocketException e){
			e.printStackTrace();
			 m_logController.addLogMsg("network", "info", "SocketException, Failed to open the Datagram socket to TCP PEP server on port number "+m_nServerPort+" to send the SET and GET requests");
		}
		
		
	 try {	
			// Listen for the responses for the SET and GET requests from TCP PEP
		 m_receiveSocket = new DatagramSocket(m_receivePort);
		 m_logController.addLogMsg("network", "info", " A Datagram socket has been opened to TCP PEP server on port number "+m_receivePort+" to listen for the SET and GET responses");
			(new MacTEPEPResponseProcessor(m_receiveSocket)).start();
 
		}
		
		catch(SocketException e){
		
			  m_logController.addLogMsg("network", "info", "SocketException, Failed to open the Datagram socket to TCP PEP server on port number "+m_receivePort+" to listen for the SET and GET responses");
			  // A bind failure only logs and displays TCP_PEP_102, so construction continues
			  // without a response listener.
			  MessageHandler.displayMessage("TCP_PEP_102");
		}

		
		try	{
			// Listen for the ALARMs from the TCP PEP server
			m_alarmSocket = new DatagramSocket(m_alarmport);
			m_logController.addLogMsg("network", "info", " A Datagram socket has been opened to TCP PEP server on port number "+m_alarmport+" to listen for the ALARMs");
			(new MacTEPEPResponseProcessor(m_alarmSocket)).start();
			
		}	
 		catch(SocketException e)
 		{
			m_logController.addLogMsg("network", "info", "SocketException, Failed to open the Datagram socket to TCP PEP server on port number "+m_alarmport+" to listen for the ALARMs");
			// A bind failure only logs and displays TCP_PEP_103, so construction continues without
			// an alarm listener.
			MessageHandler.displayMessage("TCP_PEP_103");
		}
	}

	
	// *************************************************************************
	/*
	 * Sending the TCP PEP requests to the native server
     * @param requestData The request data to be sent
     * @throws TCPPEPConnectionException
     */
	// *************************************************************************
 	public void sendRequest(byte[] requestData) throws TCPPEPConnectionException {
 			try {
 				System.out.println(
						"In MacTEPEPRequestSender, Before send on DATAGRAM SOCKET**************REQUESTDATA "
						+ requestData);
						System.out.println("request length=" + requestData.length);
						System.out.println("The datagram socket is not null? "+m_datagramSocket);
						// If the send socket was never opened, the request is dropped without an
						// exception.
						if (m_datagramSocket != null){
						// The destination is always the local host on m_nServerPort.
						m_datagramSocket.send((new DatagramPacket(requestData, requestData.length,
						InetAddress.getLocalHost(), m_nServerPort)));
						}

			}
			catch (UnknownHostException e) {
				// Both an unresolvable local host and a send failure are reported as TCP_PEP_101.
				throw new TCPPEPConnectionException("TCP_PEP_101");

			}
			catch (IOException e) {

				throw new TCPPEPConnectionException("TCP_PEP_101");

			}
	}
	
	/**
	 * Closing a socket makes a receive blocked on it throw, which ends that listener thread's
	 * loop. Sockets that were never opened are skipped.
	 */
	public static void closeAllPEPSockets(){
		if (m_datagramSocket != null) m_datagramSocket.close();
		if (m_alarmSocket != null) m_alarmSocket.close();
		if (m_receiveSocket != null) m_receiveSocket.close();
	}
	
	 /**
	  * This manual check binds the response and alarm ports, waits ten seconds, and closes
	  * everything once the dialog is dismissed.
	  */
	 public static void main(String args[]) {
		    try {
				try	{
					 m_receiveSocket = new DatagramSocket(50000);
					Thread.sleep(10000);
					int num = m_receiveSocket.getLocalPort();
					System.out.println("m_receiveSocket "+m_receiveSocket+" PORT NUM "+num);
				}	
				catch(SocketException e)
				{
					e.printStackTrace();
					
				}
				try{
					m_alarmSocket = new DatagramSocket(50019);
					
					System.out.println("m_alarmSocket "+m_alarmSocket);
				}
				catch(SocketException e){
						e.printStackTrace();
					}
					JOptionPane.showMessageDialog(null,"Click OK to close all the PEP SOckets");
					closeAllPEPSockets();
			 } catch (Exception e) {
		      e.printStackTrace();
		    }
		    
	 }
}
