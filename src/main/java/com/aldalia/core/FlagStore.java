/*
 * Keeps four static boolean flag arrays behind one flat index range, saves and loads them one byte
 * per flag through data streams, and turns a hex level code into a level number. parseLevelId
 * calls decryptDes, which sets the DES key and converts the hex text through hexToBytes and
 * hexPairToByte, then maps the decimal result onto a level by numeric ranges. A load must call the
 * read methods in the same order as the save called the write methods, because the stream has no
 * markers.
 */
package com.aldalia.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FlagStore {
	/**
	 * getFlag and setFlag use one flat index layout: 0–19 level, 20–35 item, 36–45 boss, 46–145
	 * stage.
	 */
	private static boolean[] levelFlags = new boolean[20];
	private static boolean[] itemFlags = new boolean[16];
	private static boolean[] bossFlags = new boolean[10];
	private static boolean[] stageFlags = new boolean[100];
	private static byte[] ivBytes = new byte[] {0x01, 0x02, 0x03, 0x04, 0x05, 0x06,0x07, 0x08};
	private static byte[] keyBytes = new byte[8];
	
	/**
	 * Any exception from decryption, hex conversion or number parsing is caught below and gives
	 * -1, so input shorter than 16 hex digits also gives -1.
	 */
	public static int parseLevelId(final String aLevelId) {
		int wLevel = -1;
		try {
			String wDecipher = decryptDes(aLevelId.toUpperCase());
			int wId = Integer.parseInt(wDecipher);
			// Example: a decrypted 4000000 gives 4000000/50000 - 35 = 45, and 4949999 gives 98 -
			// 35 = 63.
			if (wId >= 4000000 && wId < 4950000) {
				wLevel = wId/50000 - 35;
			}
			else if(wId >= 5000000 && wId < 5950000) {
				if(wId >= 2000000 && wId < 2100000)
				{
					wLevel = 38;
				}
				else if(wId >= 2100000 && wId < 3000000)
				{
					wLevel = 39;
				}
				else if(wId >= 3000000 && wId < 3100000)
				{
					wLevel = 40;
				}
				else if(wId >= 3100000 && wId < 3200000)
				{
					wLevel = 41;
				}
				else if(wId >= 1000000 && wId < 2000000) {
					int wIndex = wId/10000;
					if(wIndex >= levelFlags.length) {
						wIndex = levelFlags.length + (wId - levelFlags.length*10000)/50000;
					}
					if(wId < 0 || wIndex >= levelFlags.length + itemFlags.length + bossFlags.length + stageFlags.length) {
						wLevel = -1;
					}
					else {
						wLevel = wIndex;
						if(wId != 0) {
							if(wDecipher.startsWith("0")) {
								wLevel = -1;
							}
						}
					}
				}
				else {
					wLevel = wId/500000+34;
				}
			}
			else { 
				wLevel = wId/50000 - 35;
			}
		} catch(Exception e) {
			return -1;
		}
		return wLevel;
	}
	/**
	 * Decrypts exactly one 8-byte block, and padding removal leaves at most seven bytes of text.
	 * On a listed cipher exception the stack trace is printed and the initial one-byte buffer
	 * becomes the string, which parseLevelId then fails to parse.
	 */
	public static String decryptDes(final String aString) {
		IvParameterSpec wIv = new IvParameterSpec(ivBytes);
		SecretKeySpec wSkeySpec;
		byte[] wSrc = new byte[1];
		setKey("PLACEHOLDER");
		wSkeySpec = new SecretKeySpec(keyBytes, "DES");

		Cipher wCipher;
		try {
			wCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			wCipher.init(Cipher.DECRYPT_MODE, wSkeySpec, wIv);

			wSrc = wCipher.doFinal(hexToBytes(aString));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return new String(wSrc);
	}

	/**
	 * Reads only the first 16 characters as eight high/low pairs, so extra characters are ignored
	 * and fewer throw an index exception.
	 */
	public static byte[] hexToBytes(final String aData) {
		byte[] wBuf = new byte[8];
		byte[] wSrc = aData.getBytes();
		for (int i = 0; i < 8; i++) {
			wBuf[i] = hexPairToByte(wSrc[i*2], wSrc[i*2 + 1]);
		}
		return wBuf;
	}

	/**
	 * Checks ranges from the top down. A negative index falls through to levelFlags and throws, as
	 * does any index of 146 or more. Example: 40 is past 20+16, so it reads bossFlags[4].
	 */
	public static boolean getFlag(int aIndex) {
		if(aIndex >= levelFlags.length + itemFlags.length + bossFlags.length) {
			return stageFlags[aIndex - levelFlags.length - itemFlags.length - bossFlags.length];
		}
		else if(aIndex >= levelFlags.length + itemFlags.length) {
			return bossFlags[aIndex - levelFlags.length - itemFlags.length];
		}
		else if(aIndex < levelFlags.length) {
			return levelFlags[aIndex];
		}
		else {
			return itemFlags[aIndex - levelFlags.length];
		}
	}

	/**
	 * readBoolean takes one byte per flag, so this consumes exactly 20 bytes.
	 */
	public static void readLevelFlags(DataInputStream aStream) throws IOException {
		for(int wI = 0; wI < levelFlags.length; wI++) {
			levelFlags[wI] = aStream.readBoolean();
		}		
	}

	public static void readItemFlags(DataInputStream aStream) throws IOException {
		for(int wI = 0; wI < itemFlags.length; wI++) {
			itemFlags[wI] = aStream.readBoolean();
		}		
	}
	public static void readBossFlags(DataInputStream aStream) throws IOException {
		for(int wI = 0; wI < bossFlags.length; wI++) {
			bossFlags[wI] = aStream.readBoolean();
		}		
	}

	public static void readStageFlags(DataInputStream aStream) throws IOException {
		for(int wI = 0; wI < stageFlags.length; wI++) {
			stageFlags[wI] = aStream.readBoolean();
		}		
	}
	
	/**
	 * Only sets flags to true, so a false value comes only from the initial array or a read
	 * method.
	 */
	public static void setFlag(int aIndex) {
		if(aIndex >= levelFlags.length + itemFlags.length + bossFlags.length) {
			stageFlags[aIndex - levelFlags.length - itemFlags.length - bossFlags.length] = true;
		}
		else if(aIndex >= levelFlags.length + itemFlags.length) {
			bossFlags[aIndex - levelFlags.length - itemFlags.length] = true;
		}
		else if(aIndex < levelFlags.length) {
			levelFlags[aIndex] = true;
		}
		else {
			itemFlags[aIndex - levelFlags.length] = true;
		}
	}

	/**
	 * Copies the low 8 bits of each character into the 8-byte key, cutting longer keys short and
	 * filling the rest with zero bytes.
	 */
	public static void setKey(final String aKey) {
		for(int i = 0; i < keyBytes.length; i++) {
			if(i < aKey.length()) {
				keyBytes[i] = (byte)aKey.charAt(i);
			}
			else {
				keyBytes[i] = (byte)0; 
			}
		}
	}

	/**
	 * Byte.decode reads each digit as 0–15, and shifting the high digit left 4 bits leaves no
	 * overlap, so the XOR acts as OR. Example: 'A','3' gives 160 ^ 3 = 163, stored as byte -93.
	 */
	public static byte hexPairToByte(byte aHi, byte aLo) {
		return (byte) ( (Byte.decode("0x" + new String(new byte[] {aHi})).byteValue() << 4) ^ 
				Byte.decode("0x" + new String(new byte[] {aLo})).byteValue());
	}

	public static void writeLevelFlags(DataOutputStream aStream) throws IOException {
		for(int wI = 0; wI < levelFlags.length; wI++) {
			aStream.writeBoolean(levelFlags[wI]);
		}		
	}
	public static void writeItemFlags(DataOutputStream aStream) throws IOException {
		for(int wI = 0; wI < itemFlags.length; wI++) {
			aStream.writeBoolean(itemFlags[wI]);
		}		
	}
	public static void writeBossFlags(DataOutputStream aStream) throws IOException {
		for(int wI = 0; wI < bossFlags.length; wI++) {
			aStream.writeBoolean(bossFlags[wI]);
		}		
	}
	public static void writeStageFlags(DataOutputStream aStream) throws IOException {
		for(int wI = 0; wI < stageFlags.length; wI++) {
			aStream.writeBoolean(stageFlags[wI]);
		}		
	}
}
