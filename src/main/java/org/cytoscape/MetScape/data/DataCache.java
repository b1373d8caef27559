/*
 * Keeps the loaded tables in memory, each keyed by its own id. Compound data and linkouts are
 * keyed by cid, reaction data by rid, enzyme data by EC number and gene data by gene id.
 * Integer-id side tables hold synonyms, names, equations, pathways and locations, and two flat
 * lists hold interactions and homologs. Each getter hands out the live collection, so callers fill
 * and read the cache in place. Other code reaches the cache through MetScapeApp.getDataCache, as
 * the homolog lookups do. clear empties every table so the data can be loaded again.
 */
package org.cytoscape.MetScape.data;

import java.util.*;
import java.util.List;

import org.ncibi.metab.model.Homolog;

/** The data tables in memory; synonyms have an entry for every compound, other lists are null when empty. */
public class DataCache {
	/**
	 * Every field is final and created once, so a collection handed out by a getter stays the one
	 * the cache uses, even after clear.
	 */
	private final Map<String, CompoundTableData> cidToCompoundData = new HashMap<>();
	private final Map<String, CompoundLinkouts> cidToCompoundLinkouts = new HashMap<>();
	/**
	 * Keyed by an integer compound id, unlike the two maps above, which use the string cid.
	 */
	private final Map<Integer, List<String>> compoundIdToSynonyms = new HashMap<>();
	private final Map<String, ReactionTableData> ridToReactionData = new HashMap<>();
	private final Map<Integer, String> reactionIdToNameEquation = new HashMap<>();
	private final Map<Integer, String> reactionIdToPathway = new HashMap<>();
	private final Map<Integer, List<String>> reactionIdToLocations = new HashMap<>();
	private final Map<String, EnzymeTableData> ecnumToEnzymeData = new HashMap<>();
	private final Map<Integer, String> enzymeIdToPrimaryName = new HashMap<>();
	private final Map<Integer, GeneTableData> geneIdToGeneData = new HashMap<>();
	private final Map<Integer, List<String>> geneIdToLocations = new HashMap<>();
	/**
	 * A plain list, so an interaction added twice is kept twice.
	 */
	private final List<MetabolicInteraction> interactions = new ArrayList<>();
	private final List<Homolog> homologs = new ArrayList<>();

	/**
	 * Returns the map itself, not a copy; a put through it changes the cache.
	 */
	public Map<String, CompoundTableData> getCidToCompoundData() { return cidToCompoundData; }
	public Map<String, CompoundLinkouts> getCidToCompoundLinkouts() { return cidToCompoundLinkouts; }
	public Map<Integer, List<String>> getCompoundIdToSynonyms() { return compoundIdToSynonyms; }
	public Map<String, ReactionTableData> getRidToReactionData() { return ridToReactionData; }
	public Map<Integer, String> getReactionIdToNameEquation() { return reactionIdToNameEquation; }
	public Map<Integer, String> getReactionIdToPathway() { return reactionIdToPathway; }
	public Map<Integer, List<String>> getReactionIdToLocations() { return reactionIdToLocations; }
	public Map<String, EnzymeTableData> getEcnumToEnzymeData() { return ecnumToEnzymeData; }
	public Map<Integer, String> getEnzymeIdToPrimaryName() { return enzymeIdToPrimaryName; }
	public Map<Integer, GeneTableData> getGeneIdToGeneData() { return geneIdToGeneData; }
	public Map<Integer, List<String>> getGeneIdToLocations() { return geneIdToLocations; }
	public List<MetabolicInteraction> getInteractions() { return interactions; }
	public List<Homolog> getHomologs() { return homologs; }

	/**
	 * Empties each collection in place instead of replacing it, so collections fetched earlier
	 * through the getters are now empty too.
	 */
	public void clear() {
		cidToCompoundData.clear();
		cidToCompoundLinkouts.clear();
		compoundIdToSynonyms.clear();
		ridToReactionData.clear();
		reactionIdToNameEquation.clear();
		reactionIdToPathway.clear();
		reactionIdToLocations.clear();
		ecnumToEnzymeData.clear();
		enzymeIdToPrimaryName.clear();
		geneIdToGeneData.clear();
		geneIdToLocations.clear();
		interactions.clear();
		homologs.clear();
	}
}
