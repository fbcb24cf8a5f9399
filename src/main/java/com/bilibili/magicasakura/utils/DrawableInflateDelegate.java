/*
 * Contract for creating a Drawable from an XML pull parser and its attribute set; implementations
 * report read or parse failures through the declared exceptions.
 */
package com.bilibili.magicasakura.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public interface DrawableInflateDelegate {

    public Drawable inflateDrawable(Context context, XmlPullParser parser, AttributeSet attrs)
            throws IOException, XmlPullParserException;

}
