/*
 * Group column of user data: each row pairs a compound name or id with a group label, under one
 * name for the whole set.
 */
package org.cytoscape.MetScape.data;

import java.util.List;

public class GroupData {
	private final String name;
	private final List<String> nameOrId;
	private final List<String> group;
	/**
	 * Starts as an empty mapping and is not final, so setMapping can put a resolved mapping in its
	 * place.
	 */
	private CompoundMapping mapping = new CompoundMapping();

	public GroupData(String name, List<String> nameOrId, List<String> group) {
		this.name = name;
		this.nameOrId = nameOrId;
		this.group = group;
	}

	public String getName() { return name; }
	public List<String> getNameOrId() { return nameOrId; }
	public List<String> getGroup() { return group; }
	public CompoundMapping getMapping() { return mapping; }
	public void setMapping(CompoundMapping mapping) { this.mapping = mapping; }

	/**
	 * Displays as its name alone.
	 */
	public String toString() {
		return name;
	}
}
