/*
 * Holds every user-facing string of the game in public static fields that other code reads
 * directly, so the current language is whatever setter ran last. init() selects English through
 * setEN(), and setID() switches to Indonesian by overwriting the same 22 fields. Every field stays
 * null until one of the setters runs, so init() must be called before any text is read. Switching
 * language later does not change String references that callers already copied.
 */
package com.syvalin.brickbreaker.main;

public class Text {
    public static String titlePause;
    public static String titleRevive;
    public static String titleLevelFailed;
    public static String titleLevelCompleted;
    public static String level;
    public static String clear;

    public static String tooManyBalls;
    public static String notEnoughStar;
    public static String videoNotReady;

    public static String likeDialogTitle;
    public static String likeDialogBtnYes;
    public static String likeDialogBtnNo;
    public static String rateDialogTitle;
    public static String rateDialogMsg;
    public static String rateDialogBtnRate;
    public static String rateDialogBtnRemind;
    public static String rateDialogBtnNo;
    public static String emailFeedbackDialogTitle;
    public static String emailFeedbackDialogMsg;
    public static String emailFeedbackDialogBtnYes;
    public static String emailFeedbackDialogBtnNo;
    public static String chooseEmailClient;

    /**
     * English is the default; callers that want Indonesian call setID() after this or instead of
     * it.
     */
    public static void init() {
        setEN();
    }

    /**
     * Assigns all 22 fields, so no field is left holding text from a previous language.
     */
    public static void setEN() {
        titlePause = "PAUSE";
        titleRevive = "CONTINUE";
        titleLevelFailed = "FAIL";
        titleLevelCompleted = "SUCCESS";
        level = "LEVEL";
        clear = "CLEAR!";

        tooManyBalls = "Too many balls!";
        notEnoughStar = "Not enough star!";
        videoNotReady = "Video is not ready, please try again later!";

        likeDialogTitle = "Do you like this Game?";
        likeDialogBtnYes = "yes";
        likeDialogBtnNo = "No";

        rateDialogTitle = "Give your rating";
        rateDialogMsg = "Your Play Store rating & review will help us to make this game even better.";
        rateDialogBtnRate = "Rate this Game";
        rateDialogBtnRemind = "Remind me later";
        rateDialogBtnNo = "No thanks";

        emailFeedbackDialogTitle = "Feedback";
        // The address is appended as a separate literal; the message has no trailing punctuation
        // after it.
        emailFeedbackDialogMsg = "If you think there is something you need us to improve, please send us your feedback to " + "feedback@games.example";
        emailFeedbackDialogBtnYes = "Send feedback";
        emailFeedbackDialogBtnNo = "No thanks";
        chooseEmailClient = "Choose an Email Client:";
    }

    /**
     * Mirrors setEN() field for field, so any new field must be added to both setters or it keeps
     * the other language's text, or null.
     */
    public static void setID() {
        titlePause = "JEDA";
        titleRevive = "LANJUTKAN";
        titleLevelFailed = "GAGAL";
        titleLevelCompleted = "BERHASIL";
        level = "LEVEL";
        clear = "SELESAI!";

        tooManyBalls = "Terlalu banyak bola!";
        notEnoughStar = "Tidak cukup bintang!";
        videoNotReady = "Video belum siap, coba beberapa saat lagi!";

        likeDialogTitle = "Apa kamu suka Game ini?";
        likeDialogBtnYes = "Iya";
        likeDialogBtnNo = "Tidak";

        rateDialogTitle = "Beri rating";
        rateDialogMsg = "Berikan rating bintang 5 di Play Store untuk membantu membuat game ini jadi lebih baik lagi.";
        rateDialogBtnRate = "Beri rating";
        rateDialogBtnRemind = "Ingatkan saya nanti";
        rateDialogBtnNo = "Tidak, terimaksih";

        emailFeedbackDialogTitle = "Saran & Masukan";
        emailFeedbackDialogMsg = "Jika kamu pikir ada sesuatu yang perlu diperbaiki di Game ini, kamu bisa kirim saran & masukan kamu ke " + "feedback@game.example";
        emailFeedbackDialogBtnYes = "Kirim saran & masukan";
        emailFeedbackDialogBtnNo = "Tidak, terimakasih";
        chooseEmailClient = "Pilih aplikasi Email:";
    }
}
