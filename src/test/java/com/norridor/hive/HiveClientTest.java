/*
 * Unit tests for the Hive client's parameter builders and search-reply parsing, run without any
 * server. Parameter objects are flattened into name/value maps by byName so each test can check
 * single request fields. Search replies are handed straight to
 * ItemSearchWithMetadataRequest.processResponse as XML strings built by result, so parsing is
 * tested on hand-built replies. The thumbnail test takes its item from such a parsed reply, so it
 * also depends on search-reply parsing.
 */
package com.norridor.hive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norridor.hive.beans.HiveItem;
import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveBadParametersException;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.ItemSearchWithMetadataParameters;
import com.norridor.hive.parameters.NameValuePair;
import com.norridor.hive.parameters.RetrieveThumbnailParameters;
import com.norridor.hive.requests.ItemSearchWithMetadataRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class HiveClientTest {

	/**
	 * Collapses the raw Vector of NameValuePair into a map by name. A name that appears twice
	 * keeps only its last value, so duplicate parameters can't be seen this way. Any element that
	 * is not a NameValuePair throws ClassCastException.
	 */
	private static Map<String, String> byName(Vector params) {
		Map<String, String> map = new HashMap<>();
		for (Object p : params) {
			map.put(((NameValuePair) p).getName(), ((NameValuePair) p).getValue());
		}
		return map;
	}

	/**
	 * Builds a search request with bureau 10 and every term empty, only to have something to parse
	 * into; the test never sends it. processResponse must run before getResponse, which returns
	 * the parsed items.
	 */
	private static Vector search(String reply) throws Exception {
		ItemSearchWithMetadataParameters params = new ItemSearchWithMetadataParameters("10", null, true, "", "", "", "",
				ItemSearchWithMetadataParameters.MATCH_ALL, false, null);
		ItemSearchWithMetadataRequest request = new ItemSearchWithMetadataRequest(params, new HiveRepository());
		request.processResponse(new Response(reply));
		return request.getResponse();
	}

	/**
	 * Builds one <s> result: title, filename, alias name and item name in CDATA, the rest as plain
	 * elements with fixed values. The title is inserted unchanged, so callers pass it already
	 * URL-encoded, as in Water%2C+rain.
	 */
	private static String result(String itemId, String title, String aliasId, String user, String filename) {
		String fields = "<cou></cou><uid>librarian</uid><ct>0</ct><jv>1</jv><nv>1</nv><le>txt</le>"
				+ "<lm>2026-01-02 03:04:05</lm><f>f.txt</f><fs>10</fs><bl>10</bl><iu>N</iu><co>N</co><cco>Y</cco>"
				+ "<wf>N</wf><it>file</it>";
		return "<s><t><![CDATA[" + title + "]]></t><fn><![CDATA[" + filename + "]]></fn><an><![CDATA[]]></an>"
				+ "<in><![CDATA[x]]></in><a>" + aliasId + "</a><i>" + itemId + "</i><u>" + user + "</u>" + fields + "</s>";
	}

	@Test
	public void advancedSearchSendsOneClausePerTermJoinedByMatch() throws Exception {
		Map<String, String> title = byName(new ItemSearchWithMetadataParameters("10", null, true, "", "water cycle", "",
				"", ItemSearchWithMetadataParameters.MATCH_ALL, false, null).getParameters());
		// A clause is six %26-separated fields: a number, a label, the metadata column, the
		// operator IN, the term with its space written as %20, and a section name.
		assertEquals("1%26Title%26general_title_langstring%26IN%26water%20cycle%26General", title.get("HIVE_ADVSEARCH"));
		assertEquals("all", title.get("HIVE_ANDOR"));
		assertEquals("10", title.get("HIVE_CURRENTBUREAUID"));

		Map<String, String> keyword = byName(new ItemSearchWithMetadataParameters("10", null, true, "", "sun", "", "a&b",
				ItemSearchWithMetadataParameters.MATCH_ANY, false, null).getParameters());
		// The keyword term yields two clauses, a general and a classification one, and the three
		// clauses are joined by a plain &. The & inside a&b appears as %26, the same as the field
		// separators.
		assertEquals("1%26Title%26general_title_langstring%26IN%26sun%26General"
				+ "&4%26Keyword%26general_keyword_langstring%26IN%26a%26b%26General"
				+ "&5%26Keyword%252fPhrase%26classification_keyword_langstring%26IN%26a%26b%26Classification",
				keyword.get("HIVE_ADVSEARCH"));
		assertEquals("any", keyword.get("HIVE_ANDOR"));

		Map<String, String> phrase = byName(new ItemSearchWithMetadataParameters("10", null, true, "Jane", "", "", "",
				ItemSearchWithMetadataParameters.MATCH_PHRASE, false, null).getParameters());
		// The fourth argument becomes the contributor vcard clause; only the tail of the value is
		// checked.
		assertTrue(phrase.get("HIVE_ADVSEARCH").endsWith("&26%26VCard%26lifecycle_contribute_centity_vcard%26IN%26Jane%26Lifecycle"));
		// MATCH_PHRASE is sent as all, the same as MATCH_ALL.
		assertEquals("all", phrase.get("HIVE_ANDOR"));
		assertEquals("T", phrase.get("HIVE_INCLUDESUBCATS"));

		Map<String, String> restricted = byName(new ItemSearchWithMetadataParameters("10", null, false, "", "t", "", "",
				ItemSearchWithMetadataParameters.MATCH_ALL, false, new String[] { "10", "20" }).getParameters());
		// The third constructor argument false is sent as F, where true gave T above.
		assertEquals("F", restricted.get("HIVE_INCLUDESUBCATS"));
		// The bureau array is joined with &, so 10 and 20 give 10&20.
		assertEquals("10&20", restricted.get("HIVE_SEARCHBUREAUS"));
	}

	@Test
	public void advancedSearchRefusesAnInvalidMatchSetting() {
		// UNDEFINED and SEARCH_ITEM_ID are both constants of this class, yet neither is accepted
		// as a match setting, so the constructor itself must throw.
		for (int match : new int[] { ItemSearchWithMetadataParameters.UNDEFINED, ItemSearchWithMetadataParameters.SEARCH_ITEM_ID }) {
			assertThrows(HiveBadParametersException.class, () -> new ItemSearchWithMetadataParameters("10", null, true, "",
					"t", "", "", match, false, null));
		}
	}

	@Test
	public void searchReplyGivesOneItemPerResult() throws Exception {
		// Two results followed by <se>F</se>; the refusal test shows that a reply without <se>
		// fails.
		Vector items = search("<r>" + result("101", "Water%2C+rain", "A101", "Jane Green", "water cycle.txt")
				+ result("102", "Leaf", "A102", "Mia", "leaf.svg") + "<se>F</se></r>");
		assertEquals(2, items.size());
		HiveItem first = (HiveItem) items.get(0);
		assertEquals("101", first.getItemId());
		// The CDATA title is URL-decoded, so %2C becomes a comma and + a space.
		assertEquals("Water, rain", first.getTitle());
		assertEquals("A101", first.getAliasId());
		assertEquals("Jane Green", first.getLastEditor());
		// The space in water cycle.txt becomes an underscore in the safe name.
		assertEquals("water_cycle.txt", first.getSafeFilename());
		assertEquals("102", ((HiveItem) items.get(1)).getItemId());
	}

	@Test
	public void searchReplyMalformedOrWithoutSessionStateIsRefused() {
		// The first reply is truncated XML. The second is well formed but has no <se> element, and
		// it must still throw HiveOperationalException.
		assertThrows(HiveOperationalException.class, () -> search("<r><s>"));
		assertThrows(HiveOperationalException.class, () -> search("<r>" + result("1", "t", "A1", "u", "f") + "</r>"));
	}

	@Test
	public void thumbnailParametersAskForTheThumbnailOfTheItem() throws Exception {
		// The thumbnail parameters are built from the item's alias id, here A101.
		HiveItem item = (HiveItem) search("<r>" + result("101", "t", "A101", "u", "f.txt") + "<se>F</se></r>").get(0);
		Map<String, String> params = byName(new RetrieveThumbnailParameters(item).getParameters());
		assertEquals("THUMB", params.get("HIVE_RET"));
		assertEquals("A101", params.get("HIVE_ALIASID"));
		assertEquals("3000", params.get("HIVE_REQ"));
		// A null item is refused when the parameters are constructed.
		assertThrows(HiveBadParametersException.class, () -> new RetrieveThumbnailParameters(null));
	}
}
