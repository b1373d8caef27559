// Stand-in for org.ncibi's CompoundAttribute.
package org.ncibi.metab.network.attribute;

public enum CompoundAttribute {
	FORMULA, MOLECULAR_WEIGHT, APPROXIMATE_MOLECULAR_WEIGHT, NAME, SMILES, CID, CASNUM, SYNONYMS, PUBCHEMCID, BIOCYCID, CHEBIID, HMDBID
}
