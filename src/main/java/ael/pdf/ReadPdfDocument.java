/*
 * Opens a PDF, either plain or decrypted, with the jmupdf library and renders one page at a time
 * for a JavaFX ImageView. A read method must set getStatus to true before setPage is called.
 * setPage renders through a PageView using the current zoom, gamma, anti-alias and RGB settings,
 * then converts the BufferedImage to a JavaFX Image that the page getters return. Each read closes
 * the previous document first, and dispose releases everything.
 */
package ael.pdf;

import ael.file.IO.ReadFile;
import ael.main.MainView;
import ael.security.datasource.CommonVariables;
import ael.utilities.UtilityFunctions;

import com.jmupdf.document.Document;
import com.jmupdf.enums.ImageType;
import com.jmupdf.exceptions.DocException;
import com.jmupdf.exceptions.DocSecurityException;
import com.jmupdf.page.Page;
import com.jmupdf.page.PageRenderer;
import com.jmupdf.pdf.PdfDocument;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;

public class ReadPdfDocument {

	/**
	 * Rendering settings passed to PageView on every setPage; only setZoomDoc changes zoom after
	 * construction.
	 */
	private float zoom;
	private int antiAliasLevel;
	private float gammaLevel;
	private ImageType color;

	private boolean isOpened;
	private BufferedImage scaledImg;
	private Image pdfFxImg;
	private ImageView pdfFxImgView;

	private DecryptPdf decryPDF;
	private PageView pageView;
	private Page page;
	private Document document;
	private MainView reader;
	private CommonVariables cv;

	private ReadFile readFile;

	public ReadPdfDocument(MainView main) {
		reader = main;
		cv = main.cv;

		color = ImageType.IMAGE_TYPE_RGB;
		pdfFxImgView = new ImageView();

		readFile = new ReadFile();
		isOpened = false;

		gammaLevel = 1.0f;
		antiAliasLevel = 8;
		zoom = 1.0f;
	}

	// read pdf without encription
	public void readNotEncryptedDoc(String f) {
		try {
			closeDoc();

			// The whole file is loaded into memory and opened from bytes with the password held in
			// CommonVariables.
			ByteArrayOutputStream fVal = readFile.getByteArray_FileContent(f);
			document = new PdfDocument(fVal.toByteArray(), cv.pdfPassword);

			// Only a positive native handle counts as opened; otherwise isOpened stays false, as
			// it also does when an exception is caught and printed.
			if (document != null && document.getHandle() > 0) {
				pageView = new PageView();

				isOpened = true;
			}
		} catch (DocException ex) {
			System.out.println("DocException");
			ex.printStackTrace();
		} catch (DocSecurityException e) {
			System.out.println("DocSecurityException");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
	}

	// read pdf with encription
	public void readEncryptedDoc(String f) {
		try {
			closeDoc();
			// DecryptPdf, built from the OPF file in CommonVariables, yields the decrypted bytes
			// and a password, and a fixed suffix is appended to that password.
			decryPDF = new DecryptPdf(reader.cv.opfFile);
			decryPDF.getDecryptedPDF(f);
			document = new PdfDocument(decryPDF.getOutputByte(), decryPDF.getPdfPassword() + "PDF_PASSWORD_SUFFIX");

			if (document != null && document.getHandle() > 0) {
				pageView = new PageView();

				isOpened = true;
			}
		} catch (DocException ex) {
			System.out.println("DocException");
			ex.printStackTrace();
		} catch (DocSecurityException e) {
			System.out.println("DocSecurityException");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Exception");
			e.printStackTrace();
		}
	}

	public void setPage(int pageNo) {
		// Needs an opened document and pageView; both are null before a successful read or after
		// closeDoc.
		page = document.getPage(pageNo);

		pageView.setPage(page, zoom, -1, color, antiAliasLevel, gammaLevel);

		scaledImg = getScaledImage();
		// If the renderer returns no image, pdfFxImg keeps the previous page's image.
		if (scaledImg != null)
			convertJavafxImg();
	}

	public void setZoomDoc(float f) {
		zoom = f;
		// Re-renders the current page at the new zoom, so setPage must have run at least once
		// before this.
		setPage(page.getPageNumber());
	}

	public void closeDoc() {
		isOpened = false;

		if (pageView != null)
			pageView.dispose();

		if (document != null)
			document.close();

		pageView = null;
		document = null;
	}

	public ImageView getPdfPage() {
		// The image is set on each call, so the single ImageView shows the last rendered page.
		pdfFxImgView.setImage(pdfFxImg);
		return pdfFxImgView;
	}

	public int getTotalPdfPages() {
		int total = 0;

		// For DRM books the page count comes from UtilityFunctions using the book IDs, not from
		// the open document.
		if (cv.isDRM) {
			UtilityFunctions utilFun = new UtilityFunctions(reader);
			total = utilFun.getTotalPdfPages(cv.bkIDS);
		} else {
			total = document.getPageCount();
		}

		return total;
	}

	public Boolean getStatus() {
		return isOpened;
	}

	public double getPageWidth() {
		// Gives the size of the last converted image, so it grows with zoom; before any page is
		// rendered pdfFxImg is null.
		return pdfFxImg.getWidth();
	}

	public double getPageHeight() {
		return pdfFxImg.getHeight();
	}

	public Image getImag() {
		return pdfFxImg;
	}

	public BufferedImage getScaledImage() {
		PageRenderer prend = pageView.getRenderer();
		return prend.getImage();
	}

	private void convertJavafxImg() {
		// The target image is sized to the rendered page so that toFXImage fills it.
		WritableImage wrImg = new WritableImage(scaledImg.getWidth(), scaledImg.getHeight());
		pdfFxImg = SwingFXUtils.toFXImage(scaledImg, wrImg);
		wrImg = null;
	}

	public void dispose() {
		// The decryptor is released before closeDoc closes the document.
		if (decryPDF != null)
			decryPDF.dispose();

		closeDoc();

		scaledImg = null;
		pdfFxImg = null;

		page = null;
		document = null;
		reader = null;
		decryPDF = null;
		pageView = null;
		reader = null;
		cv = null;
	}
}
