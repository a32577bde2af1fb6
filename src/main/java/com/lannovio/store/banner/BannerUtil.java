/*
 * Downloads the banner metadata XML from the current host and parses it into a BannerResponse. The
 * root's andMinVer and andMaxVer attributes become the minimum and latest version. Each element
 * child of the first banners element becomes a StoreItem built from its type, action and file
 * attributes. On any failure it switches servers and retries recursively until the retry limit is
 * reached.
 */
package com.lannovio.store.banner;

import com.lannovio.Constants;
import com.lannovio.communication.GeneralCommunication;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import unnamed.BannerResponse;
import unnamed.StoreItem;

public class BannerUtil {

	public static void main(String[] args) throws Exception {
		// Runs a single fetch, starting at the first try.
		getBanners(1);
	}

	/**
	 * tries counts the attempts made so far, starting at 1. Every failure calls switchServers and
	 * retries with tries + 1; with a limit of 3, attempts 1, 2 and 3 run and the third failure is
	 * rethrown wrapped in a RuntimeException.
	 */
	public static BannerResponse getBanners(int tries) throws Exception {
		BannerResponse data;
		try {
			data = new BannerResponse();
			List<StoreItem> list = new ArrayList<StoreItem>();
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// refuse DOCTYPE declarations and entity expansion where the parser supports it
			try {
				// A parser that does not know this feature throws ParserConfigurationException,
				// which is ignored so that parsing still goes ahead.
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(Constants.HOST + "/banners/meta.xml");
			doc.getDocumentElement().normalize();
			data.setMinVersion(doc.getDocumentElement().getAttribute("andMinVer"));
			data.setLatestVersion(doc.getDocumentElement().getAttribute("andMaxVer"));
	
			NodeList nList = doc.getElementsByTagName("banners");
			// Without a banners element the response carries an empty list rather than null.
			if (nList.getLength() != 0) {
				Node banners = nList.item(0);
				NodeList bannersList = banners.getChildNodes();
				
				for (int temp = 0; temp < bannersList.getLength(); temp++) {
					Node nNode = bannersList.item(temp);
		
					// Skips the text and whitespace nodes between banner elements.
					if (nNode.getNodeType() == Node.ELEMENT_NODE) {
		
						Element eElement = (Element) nNode;
						StoreItem banner = new StoreItem();
						
						banner.setType(eElement.getAttribute("type"));
						banner.setValue(eElement.getAttribute("action"));
						banner.setCoverFile(eElement.getAttribute("file"));
						
						list.add(banner);
					}
				}
			}
			data.setBanners(list);
		} catch (Exception e) {
			GeneralCommunication.switchServers();
			if (tries + 1 > Constants.MAX_RETRIES) {
				throw new RuntimeException(e);
			}
			data = getBanners(tries + 1);
		}
		return data;
	}

	/**
	 * Returns the value of the first child node of the first sTag element, or null when that
	 * element has no children.
	 */
	private static String getValue(String sTag, Element eElement) {
		NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
				.getChildNodes();
		if (nlList == null)
			return null;
		Node nValue = nlList.item(0);
		if (nValue == null)
			return null;
		return nValue.getNodeValue();
	}
}
