/*
 * Stand-in for the PDF viewer library: com.joanzapata.pdfview.exception.FileNotFoundException,
 * thrown (unchecked) for a document file that does not exist.
 */
package com.joanzapata.pdfview.exception;

public class FileNotFoundException extends RuntimeException {

    public FileNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
