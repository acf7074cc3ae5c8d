/*
 * Holds autocomplete suggestions; toString returns displayName, so anything that renders items as
 * text shows that name, while Values carries the manufacturer, model line and model.
 */
package com.taldato.android.api;

public class AutocompleteOutput {
	public AutocompleteItem[] items;

	public class AutocompleteItem {
		public String displayName;
		public String type;
		public Values values;

		@Override
		public String toString() {
			return displayName;
		}
		
		public class Values {
			public String Manufacturer;
			public String ModelLine;
			public String Model;
		}
	}
}
