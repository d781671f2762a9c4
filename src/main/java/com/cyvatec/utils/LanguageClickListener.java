package com.cyvatec.utils;

/** Told when the language (or default page) dialog has been saved. */
public interface LanguageClickListener {
    void onLanguageClick(int status);
}
