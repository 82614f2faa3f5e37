package com.ly.hengshan.sortlist;

/**
 * A city of the city picker: its id, name and the index letter it is sorted under ("#" when its
 * pinyin does not start with A-Z).
 */
public class City {
	private int id;
	private String name;
	private String letter;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
