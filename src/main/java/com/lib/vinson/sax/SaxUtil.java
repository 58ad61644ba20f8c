/*
 * Parses an XML file from the app's assets with SAX and pushes every parse event into the handler
 * given by the caller. The handler gathers the results, so the caller reads them from the handler
 * after the call returns. Any error is printed and swallowed, which leaves the handler with
 * whatever it collected before the failure.
 */
package com.lib.vinson.sax;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SaxUtil {
    /**
     * @param context Context
     * @param path    String
     * @param handler DefaultHandler
     */
    public static void parseXml(Context context, String path, DefaultHandler handler) {
        try {
            // The path is relative to the assets folder, for example "data/list.xml".
            InputStream is = context.getAssets().open(path);
            InputSource source = new InputSource(is);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            // 禁止解析外部实体；解析器不支持该特性时照常解析
            try {
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
            }
            xmlReader.setContentHandler(handler);
            xmlReader.parse(source);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
