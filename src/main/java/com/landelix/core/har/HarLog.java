/*
 * Collects the pages, entries and log-level name/value pairs of a HAR document, together with the
 * names of its browser and creator.
 */
package com.landelix.core.har;

import java.util.ArrayList;
import java.util.List;

public class HarLog {
	private HarNameVersion browser;
	private HarNameVersion creator;
	/**
	 * The three lists start empty and their getters hand out the live lists, so adding through a
	 * getter or through the add methods changes this log.
	 */
	private List<HarPage> pages = new ArrayList<HarPage>();
	private List<HarEntry> entries = new ArrayList<HarEntry>();
	private List<HarNameValuePair> nameValuePairs = new ArrayList<HarNameValuePair>();

	public HarNameVersion getBrowser() {
		return browser;
	}

	public void setBrowser(HarNameVersion browser) {
		this.browser = browser;
	}

	public HarNameVersion getCreator() {
		return creator;
	}

	public void setCreator(HarNameVersion creator) {
		this.creator = creator;
	}

	public List<HarPage> getPages() {
		return pages;
	}

	public List<HarEntry> getEntries() {
		return entries;
	}

	public List<HarNameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	/**
	 * Appends in call order, so pages and entries keep the order in which they were added.
	 */
	public void addPage(HarPage page) {
		pages.add(page);
	}

	public void addEntry(HarEntry entry) {
		entries.add(entry);
	}

	public void addNameValuePair(HarNameValuePair nameValuePair) {
		nameValuePairs.add(nameValuePair);
	}
}
