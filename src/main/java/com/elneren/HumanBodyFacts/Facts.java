package com.elneren.HumanBodyFacts;

/**
 * Row data for the category list; getCategories sets only the name.
 */
public class Facts {
		
		private String LineTypeName;
		private String LineTypeDescrption;
		public String getLineTypeName() {
			return LineTypeName;
		}
		public void setLineTypeName(String factsType) {
			LineTypeName = factsType;
		}
		public String getLineTypeDescrption() {
			return LineTypeDescrption;
		}
		public void setLineTypeDescrption(String factsDescrption) {
			LineTypeDescrption = factsDescrption;
		}
	}
