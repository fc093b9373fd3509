// A small replacement for the outside library ksoap2 (SOAP client for Android), written from its callers.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * SOAP 1.1 信封：写出 Envelope/Header/Body，读回 Body（其中的 Fault 成为 bodyIn 的 SoapFault）。
 * Body 的内容由子类写、读。
 */
public abstract class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** 请求的 Body 内容 */
    public Object bodyOut;
    /** 应答的 Body 内容，或 SoapFault */
    public Object bodyIn;

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.startDocument("UTF-8", null);
        writer.setPrefix("i", XSI);
        writer.setPrefix("d", XSD);
        writer.setPrefix("c", ENC);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Header");
        writer.endTag(ENV, "Header");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /**
     * The Header's content is skipped here, while ksoap2 reads it into headerIn; write likewise
     * always sends an empty Header instead of headerOut.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 找到 Body（跳过 Header）
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG
                    && ENV.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                parser.nextTag();
                if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
                    bodyIn = parseFault(parser);
                } else {
                    parseBody(parser);
                }
                return;
            }
        }
        throw new XmlPullParserException("SOAP 应答中没有 Body");
    }

    /**
     * Only faultcode and faultstring are kept here; ksoap2's SoapFault parsing also reads
     * faultactor and detail.
     */
    private static SoapFault parseFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        String faultcode = null;
        String faultstring = null;
        int depth = parser.getDepth();
        while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                if ("faultcode".equals(parser.getName())) {
                    faultcode = parser.nextText();
                } else if ("faultstring".equals(parser.getName())) {
                    faultstring = parser.nextText();
                }
            }
        }
        return new SoapFault(faultcode, faultstring);
    }

    protected abstract void writeBody(XmlSerializer writer) throws IOException;

    /** parser 停在 Body 的第一个子元素上；读出后设 bodyIn */
    protected abstract void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
