package com.lib.vinson.sax;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml解析
 */
public abstract class SaxParseHandler<T> extends DefaultHandler {

    /**
     * Created in startDocument, so it is null until parsing begins.
     */
    private List<T> infoList;
    private T currentInfo;
    private String nodeName;
    private String content;

    public SaxParseHandler(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        infoList = new ArrayList<>();
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        content = null;
        // Each opening of the record element starts a new bean built from its attributes.
        if (TextUtils.equals(nodeName, qName)) {
            currentInfo = onCreateSaxInfo(attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Runs for every closing tag, the record tag included. The key is the tag name and the
        // value is the text collected since the last opening or closing tag.
        setSaxInfo(currentInfo, content, qName);
        content = null;
        // The bean is added when its record element closes. A record element that never opened
        // adds null or repeats the previous bean.
        if (TextUtils.equals(qName, nodeName)) {
            infoList.add(currentInfo);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Appends, so text the parser delivers in several chunks is kept whole.
        content = content == null ? new String(ch, start, length) : content + new String(ch, start, length);
    }

    public List<T> getList() {
        return infoList;
    }

    /**
     * Builds a new bean from the attributes of each record element.
     */
    public abstract T onCreateSaxInfo(Attributes attributes);

    /**
     * Called at every closing tag with the current bean, which can be null before the first record
     * opens.
     */
    public abstract void setSaxInfo(T bean, String content, String key);
}
