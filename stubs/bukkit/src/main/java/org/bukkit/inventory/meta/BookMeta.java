// Stand-in for the Bukkit API (no registry serves it): a written book's title, author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {

	private String title, author;
	private List<String> pages = new ArrayList<String>();

	public boolean setTitle(String title) {
		this.title = title;
		return true;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... pages) {
		this.pages.addAll(Arrays.asList(pages));
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}
}
