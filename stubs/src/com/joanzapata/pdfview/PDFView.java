/*
 * Stand-in for the PDF viewer library: com.joanzapata.pdfview.PDFView, a View (inflatable from a
 * layout) that shows a PDF file. No renderer: load() checks that the file is a PDF (it starts with
 * %PDF), counts its page objects and draws the file name and "page i of n"; with swipe enabled a
 * horizontal swipe turns the page.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /** A page object; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String fileName;
    private String problem;
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled;
    private float downX;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath() + "does not exist.");
        }
        return new Configurator(file);
    }

    /** Pages counted in the loaded document; 0 when it is no PDF or nothing is loaded. */
    public int getPageCount() {
        return this.pageCount;
    }

    private void load(File file, boolean swipe) {
        this.fileName = file.getName();
        this.swipeEnabled = swipe;
        this.currentPage = 0;
        this.pageCount = 0;
        this.problem = null;
        try {
            // Reads and counts at once on the calling thread, whereas the real view decodes the
            // document in a background task.
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                this.problem = "not a PDF document";
            } else {
                Matcher pages = PAGE.matcher(text);
                while (pages.find()) {
                    this.pageCount++;
                }
            }
        } catch (IOException e) {
            this.problem = "cannot be read: " + e.getMessage();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.swipeEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - this.downX;
            if (Math.abs(distance) > getWidth() / 4f) {
                int page = this.currentPage + (distance < 0 ? 1 : -1);
                this.currentPage = Math.max(0, Math.min(this.pageCount - 1, page));
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.fileName == null) {
            return;
        }
        float line = this.paint.getFontSpacing();
        this.paint.setColor(Color.DKGRAY);
        canvas.drawText(this.fileName, line, 2 * line, this.paint);
        canvas.drawText(this.problem != null ? this.problem
                : "page " + (this.currentPage + 1) + " of " + this.pageCount, line, 3 * line, this.paint);
    }

    /** What fromFile loads, set up before load(). */
    public class Configurator {
        private final File file;
        private boolean swipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.swipe = enableSwipe;
            return this;
        }

        public void load() {
            PDFView.this.load(this.file, this.swipe);
        }
    }
}
