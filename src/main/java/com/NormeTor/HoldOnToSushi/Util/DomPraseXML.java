/*
 * Turns an XML stream into a list of maps with the DOM parser. Each element with the given tag, at
 * any depth and in document order, becomes one map from each requested child name to that child's
 * text. The second overload keeps only the rows in an inclusive index range. Parse errors and
 * missing children are thrown to the caller.
 */
package com.NormeTor.HoldOnToSushi.Util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomPraseXML {

    //Dom方式解析XML文件
    public static final List<Map<String, Object>> praseXMLByDom(String NodeListName, InputStream stream, String[] nodeArrayName) throws Exception {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                .newInstance();
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();


        Document doc = docBuilder.parse(stream);

        // Normalizing merges adjacent text nodes, so a child's first node holds its whole text.
        doc.getDocumentElement().normalize();
        NodeList rowList = doc.getElementsByTagName(NodeListName);
        int rowCount = rowList.getLength();
        int length = nodeArrayName.length;
        for (int s = 0; s < rowCount; s++) {
            Node rowNode = rowList.item(s);
            if (rowNode.getNodeType() == Node.ELEMENT_NODE) {
                Map<String, Object> item = new HashMap<String, Object>();
                Element rowElement = (Element) rowNode;
                // Every requested name gets a key, even when its value is null.
                for (int i = 0; i < length; i++) {
                    item.put(nodeArrayName[i], getNodeValueSelf(
                            rowElement, nodeArrayName[i]));
                }
                data.add(item);

            }
        }
        return data;
    }

    public static final List<Map<String, Object>> praseXMLByDom(String NodeListName, InputStream stream, String[] nodeArrayName, int startPosition, int endposition) throws Exception {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                .newInstance();
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();


        Document doc = docBuilder.parse(stream);

        doc.getDocumentElement().normalize();
        NodeList rowList = doc.getElementsByTagName(NodeListName);
        int length = nodeArrayName.length;
        int rowCount = rowList.getLength();

        // The start check runs before the end is clamped. With 5 rows, 3 to 10 gives rows 3 and 4,
        // while 7 to 9 clamps to 7 to 4 and returns an empty list without an error. startPosition
        // must not be negative.
        if (startPosition > endposition) {
            throw new Exception();
        }
        if (endposition >= rowCount) {
            endposition = rowCount - 1;
        }


        for (int s = startPosition; s <= endposition; s++) {
            Node rowNode = rowList.item(s);
            if (rowNode.getNodeType() == Node.ELEMENT_NODE) {
                Map<String, Object> item = new HashMap<String, Object>();
                Element rowElement = (Element) rowNode;
                for (int i = 0; i < length; i++) {
                    item.put(nodeArrayName[i], getNodeValueSelf(
                            rowElement, nodeArrayName[i]));
                }
                data.add(item);
            }
        }
        return data;

    }


    /**
     * Uses the first nodeName element at any depth and throws if there is none. An empty element
     * gives an empty string, text gives the trimmed text, and a first child that is an element
     * gives null: <n> a </n> gives a, <n/> gives an empty string, and <n><b/></n> gives null.
     */
    private static String getNodeValueSelf(Element rootElement, String nodeName) {
        NodeList valueList = rootElement.getElementsByTagName(nodeName);
        Element valueElement = (Element) valueList.item(0);
        NodeList textList = valueElement.getChildNodes();

        String returnValue = null;
        if (null != textList && null == textList.item(0)) {
            returnValue = "";
        } else if (null != textList && null != textList.item(0).getNodeValue()) {
            returnValue = textList.item(0).getNodeValue().trim();
        }
        return returnValue;

    }

}
