// A small replacement for the outside library ksoap2 (SOAP client for Android), written from its callers.
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 以 SoapObject 为 Body 的信封。请求的属性值可为 String、Integer、Long、Boolean、byte[]（base64Binary）
 * 或 null（xsi:nil），其它按 toString() 作字符串。dotNet 为 true 时按 .NET 的 document/literal 写
 * （属性在方法的命名空间里，不带 xsi:type），否则按 RPC/encoded 写。
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject method = (SoapObject) bodyOut;
        String namespace = method.getNamespace();
        writer.setPrefix(dotNet ? "" : "n0", namespace);
        writer.startTag(namespace, method.getName());
        if (!dotNet) {
            writer.attribute(ENV, "encodingStyle", ENC);
        }
        String propertyNamespace = dotNet ? namespace : "";
        for (int i = 0; i < method.getPropertyCount(); i++) {
            String name = method.propertyNames.get(i);
            Object value = method.propertyValues.get(i);
            writer.startTag(propertyNamespace, name);
            if (value == null) {
                writer.attribute(XSI, "nil", "true");
            } else {
                if (!dotNet) {
                    writer.attribute(XSI, "type", xsdType(value));
                }
                writer.text(value instanceof byte[]
                        ? Base64.encodeToString((byte[]) value, Base64.NO_WRAP) : value.toString());
            }
            writer.endTag(propertyNamespace, name);
        }
        writer.endTag(namespace, method.getName());
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "d:int";
        } else if (value instanceof Long) {
            return "d:long";
        } else if (value instanceof Boolean) {
            return "d:boolean";
        } else if (value instanceof byte[]) {
            return "d:base64Binary";
        }
        return "d:string";
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = readElement(parser, true);
    }

    /**
     * 读出 parser 所在的元素，停在它的结束标签上。
     */
    private static Object readElement(XmlPullParser parser, boolean complex) throws IOException, XmlPullParserException {
        // The xsi:type attribute is never read here, so every leaf element comes back as a String;
        // ksoap2 turns xsd:int, xsd:long and xsd:boolean leaves into Integer, Long and Boolean,
        // and untyped leaves into SoapPrimitive.
        boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject object = complex ? new SoapObject(namespace, name) : null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String propertyName = parser.getName();
                object.addProperty(propertyName, readElement(parser, false));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("SOAP 应答不完整");
            }
        }
        if (object != null) {
            return object;
        }
        return nil ? null : text.toString();
    }
}
