package com.weldazo.log.service;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * The program's log: each message is appended as one line to the file pep.log in the working
 * directory.
 */
public class LogController {

    public static final String LOG_FILE = "pep.log";

    private static LogController s_instance = new LogController();

    private LogController() {
    }

    public static LogController getLogController() {
        return s_instance;
    }

    /**
     * Appends "date category level message" to the log file.
     * @param strCategory e.g. network, debug
     * @param strLevel e.g. info, error
     * @param strMessage the text to log
     */
    public static synchronized void addLogMsg(String strCategory, String strLevel, String strMessage) {
        // The class lock makes each open, write and close run alone, so lines from different
        // threads do not interleave.
        try {
            // The true flag appends to the file, and each call reopens and closes it, so each line
            // is written out before the next call.
            FileWriter writer = new FileWriter(LOG_FILE, true);
            writer.write(new Date() + " " + strCategory + " " + strLevel + " " + strMessage
                    + System.getProperty("line.separator"));
            writer.close();
        } catch (IOException e) {
            // A write failure is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
