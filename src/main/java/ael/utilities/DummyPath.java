/*
 * Decrypts one encrypted book file into text and bytes, all during construction. The constructor
 * strips a #fragment from an HTML file name, then decryptFile runs the cipher in CBC mode with no
 * padding. It reads the plaintext as hex digits and turns them into a byte array and a UTF-8
 * string. A failure is printed and leaves both results null, which DecryptFile reads as a chapter
 * that did not decrypt.
 */
package ael.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DummyPath {

	  private String filename;
	  private String key;
	  private String output;
	  private byte[] bytes;
	
	  public DummyPath(String infile,String dkey,String cipher,String iV){
	    
	    try{
	    	
	      key = dkey;
	      // For example, "OEBPS/ch1.xhtml#p3" opens "OEBPS/ch1.xhtml", while other names
	      // containing '#' are kept whole.
	      if(infile.contains(".html#") || infile.contains(".htm#") || infile.contains(".xhtml#")) {
	    	  
	        int pos = infile.indexOf("#");
	        filename = infile.substring(0,pos);
	      } 
	      else filename = infile;
	      
	      decryptFile(cipher,iV);
	    } 
	    catch (Exception e){
	    	
	      e.printStackTrace();
	    }
	  }

      private void decryptFile(String cipher,String iV) {
    	  
          try {
        	  
              // Create key & cipher
              SecretKeySpec ky = new SecretKeySpec(key.getBytes(), cipher);
              // The cipher parameter names the algorithm for both the key and the Cipher. With
              // NoPadding, the file length must be a whole number of blocks or doFinal throws.
              Cipher ciPher = Cipher
                      .getInstance(cipher + "/CBC/NoPadding");
              IvParameterSpec ivspec = new IvParameterSpec(iV.getBytes());
              ciPher.init(Cipher.DECRYPT_MODE, ky, ivspec);

              // Create input & output streams
              FileInputStream fis = new FileInputStream(new File(filename));
              ByteArrayOutputStream stream = new ByteArrayOutputStream();
              try {

              // Decrypt the file
              byte[] buffer = new byte[2048];
              int bytesRead;
              
              while ((bytesRead = fis.read(buffer)) != -1) 
            	  stream.write(ciPher.update(buffer, 0, bytesRead));
              
              stream.write(ciPher.doFinal());
              stream.flush();
              } finally {
                  fis.close();
              }

              // The plaintext is decoded with the platform charset. trim then drops leading and
              // trailing characters up to U+0020, zero bytes included.
              byte[] b = changeHexDecimal(stream.toString().trim());
              bytes = b;
              
              String multi = new String(b, "UTF-8");
              output = multi;
              System.gc();
          } 
          catch (Exception e) {
        	  
              System.out.println(e.toString());
          }
      }

      private byte[] changeHexDecimal(String str) {
    	  
          // Each pair of hex digits makes one byte; for example, "48" gives 72. An odd trailing
          // digit is ignored, and a non-hex pair throws NumberFormatException, which decryptFile
          // catches.
          int len = str.length() / 2;
          byte[] buffer = new byte[len];
          
          for (int i = 0; i < len; i++) 
              buffer[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i+ 2), 16);
          
          return buffer;
      }
      
      public String getOutputString() {
    	  
          return output;
      }

      public byte[] getOutputByte() {
    	  
          return bytes;
      }
      
}
