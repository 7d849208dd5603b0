package ael.pdf;

import Encrption.CheckEncryption;

import ael.file.IO.ReadFile;
import ael.security.datasource.CommonValues;
import ael.utilities.DecryptFile;
import ael.utilities.DummyPath;

/**
 * Decrypts one page file of a DRM PDF book the way DecryptFile decrypts EPUB chapters: the book's
 * AEL id from the OPF plus the same hidden suffix is the AES key (DecryptFile.bookKey, DummyPath). A book without an
 * AEL id is not encrypted and its page file is read as it is.
 */
public class DecryptPdf {

	private String aelId;
	private byte[] outputByte;

	public DecryptPdf(String opfFile) {
		CheckEncryption checkEncryption = new CheckEncryption(opfFile);
		aelId = checkEncryption.getAelId();
	}

	public void getDecryptedPDF(String pagePdfPath) {
		outputByte = null;
		if (aelId != null && aelId.length() > 0) {
			DummyPath dummyPath = new DummyPath(pagePdfPath, DecryptFile.bookKey(aelId), CommonValues.key, CommonValues.bKey);
			outputByte = dummyPath.getOutputByte();
		} else {
			ReadFile readFile = new ReadFile();
			outputByte = readFile.getByteArray_FileContent(pagePdfPath).toByteArray();
		}
	}

	/** The decrypted PDF bytes of the last getDecryptedPDF call, null when it failed. */
	public byte[] getOutputByte() {
		return outputByte;
	}

	/** The book's password stem (its AEL id); ReadPdfDocument appends the fixed suffix. */
	public String getPdfPassword() {
		return aelId == null ? "" : aelId;
	}

	public void dispose() {
		outputByte = null;
		aelId = null;
	}
}
