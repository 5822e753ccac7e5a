/*
 * Runs a thread that receives datagrams on one socket and hands each one from a local sender to
 * the native TE PEP handler for parsing. MacTEPEPRequestSender starts one thread for responses and
 * one for alarms. Each thread loops until a receive throws, for example when the socket is closed,
 * and then prints the error and ends.
 */
package com.weldazo.pep.service;

import com.weldazo.nativeresource.macx.MacTEPEPHandler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

public class MacTEPEPResponseProcessor extends Thread{

 	private DatagramSocket m_responseSocket;
 	/**
 	 * Datagrams longer than 128 bytes are cut to this size on receipt.
 	 */
 	private static int buffer_size = 128;
 	/**
 	 * Each listening thread has its own buffer, so the response and alarm threads cannot overwrite
 	 * each other's data before it is parsed.
 	 */
 	public byte[] buffer = new byte[buffer_size];
  	public MacTEPEPResponseProcessor(DatagramSocket socket){
 		this.m_responseSocket = socket;
 	}
  	
 	// *************************************************************************
 	/*
 	 * Reading the responses for the requests which were sent
 	 * calls processResponse().
 	 */
 	// *************************************************************************
  	public void run() {
  		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@"
  				+"In RUN method, listening on m_responseSocket ");
   		try {
   			while(true)	{
   				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ Before reading response ");
 				byte[] b=null;
 					// The same buffer is reused for every receive, so each packet overwrites the
 					// previous one.
 					DatagramPacket p = new DatagramPacket(buffer,buffer.length);
 					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ Before receive");
	 				m_responseSocket.receive(p);
	 				// Packets from any non-local address are discarded before parsing.
	 				if (!isLocalSender(p.getAddress())) {
	 					continue;
	 				}
	 				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ Before getData"+p.getLength());
	 				b = p.getData();
	 				int length = p.getLength();
	 				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@ GOT RESPONSE, Numberof bytes got "+length);
	 				System.out.println("printing response");
	 				
					
	 				for(int i=0;i<length;i++){
					System.out.println("*************************************Value in Byte "+i+" is "+b[i]);
 					}
					System.out.println();
 					// Only the backing buffer is passed and the packet length is not, so bytes
 					// past the length keep whatever earlier, longer packets left there.
 					processResponse(b);
 			  }
   		}catch(IOException e){e.printStackTrace();}
  	}

 	/**
 	 * An address counts as local if it is a loopback address or is assigned to one of this
 	 * machine's network interfaces. A null address, or a failed interface lookup, returns false.
 	 */
 	private static boolean isLocalSender(InetAddress address) {
 		if (address == null) {
 			return false;
 		}
 		if (address.isLoopbackAddress()) {
 			return true;
 		}
 		try {
 			return NetworkInterface.getByInetAddress(address) != null;
 		} catch (SocketException e) {
 			return false;
 		}
 	}
  	
 	// *************************************************************************
 	/*
 	 * Marks the PEP as installed and passes the received response to the
 	 * native TE PEP handler.
 	 */	
  	public void processResponse(byte[] response) {
  		System.out.println("Array os &&&&&&&&&&"+response.length);
 		// Any received response counts as proof that the PEP is present.
 		MACPEPResponseUpdate.PEPInstalled=1;
 		MacTEPEPHandler.getMacTEPEPHandler().parseResponse(response);
 	}
}
