/*
 * Converts int and short values to and from big-endian byte ranges inside a larger array. The
 * range is given by inclusive start and end indexes, and the least significant byte always sits at
 * the end index. Each conversion prints the bytes it writes.
 */
package com.weldazo.pep.service;

public class ByteOrdering {

    public void intToByteArr(int val ,byte[] arr,byte bstart,byte bend)
    {
	    byte power = 8 ;
	    long seperator = (long)Math.pow(2,power);
        int i = 0;
	    // The loop walks from bend down to bstart, taking val modulo 256 into each slot and then
	    // dividing by 256. For example, 258 over indexes 0..1 gives arr[1]=2 and arr[0]=1.
	    for(i = bend;i>=bstart;i--)
	    {
		    arr[i]= (byte)(val%seperator );
		    System.out.println("intToByteArr output is "+ arr[i]); 
		    val = (int)(val/seperator);
	    }
    }

    public int byteArrToInt(byte[] arr,byte bstart,byte bend)
    {
	    byte power = 8 ;
	    long seperator ;
	    int j=0;
	    int val = 0;
	    int i = 0;
	    int temp=0;
	    
	    for(i = bend ;i >= bstart ;i--)
	    {
	    	seperator = (long)Math.pow(2,j*power) ;
	    	// The byte is widened to its unsigned value, so byte -1 counts as 255 rather than
	    	// subtracting.
	    	if(arr[i]<0)
	    	{
	    		temp=256+arr[i];
	    	}
	    	else
	    	{
	    		temp=arr[i];
	    	}
	    	// The compound assignment narrows the sum back to int, so bytes more than four places
	    	// before bend leave the result unchanged.
	    	val += (temp*seperator);
	    	j++;
	    }
	    return val;
    }

    public void shortToByteArr(short val ,byte[] arr,byte bstart,byte bend)
    {
	    byte power = 8 ;
	    long seperator ;
	    int i = 0;
	    
	    seperator = (long)Math.pow(2,power);//2^8=256.
	    
	    for(i = bend;i>=bstart;i--)
	    {
		arr[i]= (byte)(val%seperator );
		System.out.println("shortToByteArr output is "+ arr[i]);
		val = (short)(val/seperator);
	    }
    }

    public short byteArrToShort(byte[] arr,byte bstart,byte bend)
    {
	    byte power = 8 ;
	    long seperator ;
	    int j=0;
	    short val = 0;
	    int i = 0;
	    int temp=0;
	    
	    for(i = bend ;i >= bstart ;i--)
	    {
	    	seperator = (long)Math.pow(2,j*power) ;
	    	if(arr[i]<0)
	    	{
	    		temp=256+arr[i];
	    	}
	    	else
	    	{
	    		temp=arr[i];
	    	}
	    	val += (short)(temp*seperator);
	    	j++;
	    }
	    return val;
    }

    public static void main(String[] args)
    {
	    byte[] b = new byte[8];
	    b[0]=1;
	    b[1]=0;
	    b[2]=0;
	    b[3]=0;
	    b[4]=0;
	    b[5]=0;
	    b[6]=1;
	    b[7]=0;
	    byte b1=0;
	    byte b2=7;
	    // With the 8-byte array above, b[6] weighs 256 and b[0]'s 2^56 is lost when narrowed to
	    // int, so this prints 256.
	    int val = new ByteOrdering().byteArrToInt(b,b1,b2);
	    System.out.println("Val is ***"+val);
    }
}
