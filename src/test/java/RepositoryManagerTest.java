import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norridor.osid.HiveId;
import com.norridor.osid.HiveProperties;
import com.norridor.osid.NorriDorType;
import com.norridor.osid.repository.RepositoryManager;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osid.OsidContext;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.PartStructureIterator;
import org.osid.repository.Record;
import org.osid.repository.RecordIterator;
import org.osid.repository.RecordStructure;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;
import org.osid.types.mit.AuthorSearchType;
import org.osid.types.mit.FullTextSearchType;
import org.osid.types.mit.ImageAssetType;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;

/** The repository jobs, as the loading program runs them, against the Hive server stand-in. */
public class RepositoryManagerTest {

	/**
	 * Files that the local HiveServer serves; tests compare fetched content with them byte for
	 * byte.
	 */
	private static final Path FILES = Path.of("stubs", "hive", "files");
	/**
	 * Every field below is static, set once by configure and shared by all tests, so the tests see
	 * one manager and one set of sessions.
	 */
	private static int port;
	private static HiveServer server;
	private static RepositoryManager manager;
	private static Repository learning;
	private static Repository images;

	@BeforeClass
	public static void configure() throws Exception {
		// Binding port 0 on the loopback address lets the system pick a free port. The socket is
		// closed at once, so that HiveServer and the repository entries can use the same number.
		try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = free.getLocalPort();
		}
		server = new HiveServer(port);
		Properties configuration = new Properties();
		// Five entries go in. Entry 2 names the bureau "Archive", entry 3 has a wrong password,
		// and entry 5 leaves index 4 unused. The first test shows that only entries 0 and 1 become
		// repositories.
		repository(configuration, 0, "Learning", "Learning Objects", "open-sesame");
		repository(configuration, 1, "Images", "Image Library", "open-sesame");
		repository(configuration, 2, "Wrong bureau", "Archive", "open-sesame");
		repository(configuration, 3, "Wrong password", "Learning Objects", "guess");
		repository(configuration, 5, "After the gap", "Learning Objects", "open-sesame");
		manager = new RepositoryManager();
		manager.assignOsidContext(new OsidContext());
		manager.assignConfiguration(configuration);
		// Repositories are found by the id string that repository() gives, "repo-" plus the
		// entry's index.
		learning = manager.getRepository(new HiveId("repo-0"));
		images = manager.getRepository(new HiveId("repo-1"));
	}

	@AfterClass
	public static void stop() {
		// Stops whichever server the field holds at the end, including the one the session test
		// starts in its place.
		server.stop();
	}

	private static void repository(Properties configuration, int n, String name, String bureau, String password) {
		String key = "repository_" + n + "_";
		configuration.put(key + "displayName", name);
		configuration.put(key + "description", name + " of the Hive");
		configuration.put(key + "id", "repo-" + n);
		configuration.put(key + "host", "127.0.0.1");
		configuration.put(key + "port", String.valueOf(port));
		configuration.put(key + "username", "librarian");
		configuration.put(key + "password", password);
		configuration.put(key + "bureau", bureau);
	}

	private static List<Asset> assets(AssetIterator iterator) throws Exception {
		List<Asset> assets = new ArrayList<>();
		while (iterator.hasNextAsset()) {
			assets.add(iterator.nextAsset());
		}
		return assets;
	}

	private static List<String> titles(AssetIterator iterator) throws Exception {
		List<String> titles = new ArrayList<>();
		for (Asset asset : assets(iterator)) {
			titles.add(asset.getDisplayName());
		}
		return titles;
	}

	private static List<Type> types(TypeIterator iterator) throws Exception {
		List<Type> types = new ArrayList<>();
		while (iterator.hasNextType()) {
			types.add(iterator.nextType());
		}
		return types;
	}

	/**
	 * Builds the same kind of properties that HiveSearch passes for a full text search: a map
	 * typed HR_PROPERTIES with "matchAll" and "delimiter".
	 */
	private static HiveProperties fullText(String matchAll, String delimiter) {
		Map<String, String> map = new HashMap<>();
		map.put("matchAll", matchAll);
		map.put("delimiter", delimiter);
		return new HiveProperties(map, NorriDorType.HR_PROPERTIES);
	}

	/**
	 * Runs a title search with empty properties, and fails the test unless exactly one asset
	 * matches.
	 */
	private static Asset only(Repository repository, String title) throws Exception {
		List<Asset> found = assets(repository.getAssetsBySearch(title, new TitleSearchType(), new HiveProperties()));
		assertEquals(1, found.size());
		return found.get(0);
	}

	/**
	 * Takes Object because getContent and part values are returned as Object. The value is cast to
	 * the URL string and the whole body is read.
	 */
	private static byte[] fetch(Object url) throws Exception {
		try (InputStream in = new URL((String) url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void repositoriesComeFromTheEntriesThatLogInToTheirBureau() throws Exception {
		List<String> names = new ArrayList<>();
		RepositoryIterator all = manager.getRepositories();
		while (all.hasNextRepository()) {
			names.add(all.nextRepository().getDisplayName());
		}
		assertEquals(List.of("Learning", "Images"), names);
		assertTrue(manager.getRepositoriesByType(NorriDorType.HR_HIVE_REPOSITORY).hasNextRepository());
		assertFalse(manager.getRepositoriesByType(NorriDorType.HR_HIVE_ASSET).hasNextRepository());
		List<Type> repositoryTypes = types(manager.getRepositoryTypes());
		assertEquals(2, repositoryTypes.size());
		assertTrue(repositoryTypes.get(1).isEqual(NorriDorType.HR_HIVE_REPOSITORY));
		assertThrows(RepositoryException.class, () -> manager.getRepository(new HiveId("repo-2")));
	}

	@Test
	public void repositoryDescribesItself() throws Exception {
		assertEquals("Learning of the Hive", learning.getDescription());
		assertEquals("repo-0", learning.getId().getIdString());
		assertTrue(learning.getType().isEqual(NorriDorType.HR_HIVE_REPOSITORY));
		assertEquals(3, types(learning.getAssetTypes()).size());
		List<Type> searchTypes = types(learning.getSearchTypes());
		assertEquals(4, searchTypes.size());
		assertTrue(searchTypes.get(1).isEqual(new FullTextSearchType()));
		assertTrue(types(learning.getStatusTypes()).get(0).isEqual(NorriDorType.VALID_STATUS));
		assertTrue(learning.getStatus(new HiveId("101")).isEqual(NorriDorType.VALID_STATUS));
		assertTrue(learning.validateAsset(new HiveId("101")));
		RecordStructure structure = learning.getRecordStructures().nextRecordStructure();
		assertEquals("Hive Item", structure.getDisplayName());
		assertSame(structure, learning.getRecordStructuresByType(NorriDorType.HIVE_ITEM_RECORD_STRUCTURE).nextRecordStructure());
		assertFalse(learning.getRecordStructuresByType(NorriDorType.HR_HIVE_ASSET).hasNextRecordStructure());
		assertSame(structure, learning.getMandatoryRecordStructures(new ImageAssetType()).nextRecordStructure());
		// A type that is not an asset type is refused, and the message is checked with its
		// trailing space.
		assertEquals("Unknown Type ", assertThrows(RepositoryException.class,
				() -> learning.getMandatoryRecordStructures(NorriDorType.VALID_STATUS)).getMessage());
		assertFalse(learning.getPropertyTypes().hasNextType());
		assertFalse(learning.getProperties().hasNextProperties());
		assertTrue(learning.getPropertiesByType(NorriDorType.HR_PROPERTIES).getType().isEqual(NorriDorType.HR_PROPERTIES));
	}

	@Test
	public void eachSearchTypeFindsTheMatchingItems() throws Exception {
		HiveProperties none = new HiveProperties();
		// The same keyword finds a different item in each repository, so each search stays within
		// its own bureau.
		assertEquals(List.of("Introduction to Photosynthesis"), titles(learning.getAssetsBySearch("biology", new KeywordSearchType(), none)));
		assertEquals(List.of("Leaf Anatomy"), titles(images.getAssetsBySearch("biology", new KeywordSearchType(), none)));
		assertEquals(List.of("The Water Cycle"), titles(learning.getAssetsBySearch("water", new TitleSearchType(), none)));
		assertEquals(List.of("Introduction to Photosynthesis", "Fractions for Beginners"),
				titles(learning.getAssetsBySearch("Jane Green", new AuthorSearchType(), none)));
		// With ";" as delimiter and matchAll "false", "energy;rain" finds the items that hold
		// either term, here two. With matchAll "true" it finds none.
		assertEquals(List.of("Introduction to Photosynthesis", "The Water Cycle"),
				titles(learning.getAssetsBySearch("energy;rain", new FullTextSearchType(), fullText("false", ";"))));
		assertEquals(List.of(), titles(learning.getAssetsBySearch("energy;rain", new FullTextSearchType(), fullText("true", ";"))));
		// With an empty delimiter and matchAll "true", "plants,energy" still finds the one item
		// that holds both words.
		assertEquals(List.of("Introduction to Photosynthesis"),
				titles(learning.getAssetsBySearch("plants,energy", new FullTextSearchType(), fullText("true", ""))));
		// HR_TITLE_SEARCH is not among the repository's search types, so the search is refused
		// with "Unknown Type ".
		assertEquals("Unknown Type ", assertThrows(RepositoryException.class,
				() -> learning.getAssetsBySearch("water", NorriDorType.HR_TITLE_SEARCH, none)).getMessage());
	}

	@Test
	public void getAssetsListsEveryItemOfTheBureau() throws Exception {
		// Lists all three items of the Learning bureau in the server's order.
		assertEquals(List.of("Introduction to Photosynthesis", "The Water Cycle", "Fractions for Beginners"),
				titles(learning.getAssets()));
	}

	@Test
	public void managerSearchesRepositoriesInOrderAndSkipsOneThatFails() throws Exception {
		// The null in the middle is skipped. Results come from images, then from learning, in
		// array order.
		Repository[] repositories = { images, null, learning };
		assertEquals(List.of("Leaf Anatomy", "Introduction to Photosynthesis"), titles(
				manager.getAssetsBySearch(repositories, "plants", new KeywordSearchType(), new HiveProperties())));
	}

	@Test
	public void assetCarriesItsItemAndServesItsContent() throws Exception {
		Asset asset = only(images, "Solar");
		assertEquals("Solar System Poster", asset.getDisplayName());
		assertEquals("A labelled diagram of the planets around the sun.", asset.getDescription());
		assertEquals("201", asset.getId().getIdString());
		assertTrue(asset.getAssetType().isEqual(NorriDorType.HR_HIVE_ASSET));
		assertTrue(asset.getRepository().isEqual(images.getId()));
		// The content is a URL string that carries the session; fetching it yields the poster's
		// file.
		assertArrayEquals(Files.readAllBytes(FILES.resolve("solar-system.svg")), fetch(asset.getContent()));
	}

	@Test
	public void recordHoldsTheItemsPartsWithItsMetadata() throws Exception {
		Asset asset = only(learning, "Photosynthesis");
		Record record = asset.getRecords().nextRecord();
		RecordStructure structure = record.getRecordStructure();
		// Lookups by record id and by structure id or type return the same record instance.
		// Passing the wrong kind of id or type throws.
		assertSame(record, asset.getRecord(record.getId()));
		assertSame(record, asset.getRecordsByRecordStructure(structure.getId()).nextRecord());
		assertSame(record, asset.getRecordsByRecordStructureType(NorriDorType.HIVE_ITEM_RECORD_STRUCTURE).nextRecord());
		assertSame(structure, asset.getRecordStructures().nextRecordStructure());
		assertEquals("Unknown Id ", assertThrows(RepositoryException.class, () -> asset.getRecord(structure.getId())).getMessage());
		assertThrows(RepositoryException.class, () -> asset.getRecordsByRecordStructure(record.getId()));
		assertThrows(RepositoryException.class, () -> asset.getRecordsByRecordStructureType(NorriDorType.HR_HIVE_ASSET));

		List<String> structureNames = new ArrayList<>();
		PartStructureIterator partStructures = structure.getPartStructures();
		while (partStructures.hasNextPartStructure()) {
			structureNames.add(partStructures.nextPartStructure().getDisplayName());
		}
		// The single record structure has seven part structures, always in this order.
		assertEquals(List.of("Author", "Title", "Description", "Metadata", "Metadata Schema", "Thumbnail Image", "URL"), structureNames);

		Map<String, Object> values = new HashMap<>();
		PartIterator parts = record.getParts();
		while (parts.hasNextPart()) {
			Part part = parts.nextPart();
			values.put(part.getPartStructure().getDisplayName(), part.getValue());
			// Each part is reached four ways: by its id, by its value, and by its part structure,
			// both as a part and as a value.
			assertSame(part, asset.getPart(part.getId()));
			assertEquals(part.getValue(), asset.getPartValue(part.getId()));
			assertSame(part, asset.getPartsByPartStructure(part.getPartStructure().getId()).nextPart());
			assertEquals(part.getValue(), asset.getPartValuesByPartStructure(part.getPartStructure().getId()).nextObject());
		}
		assertEquals("Jane Green", values.get("Author"));
		assertEquals("Introduction to Photosynthesis", values.get("Title"));
		assertEquals("How plants turn sunlight into chemical energy.", values.get("Description"));
		// The Metadata part holds the metadata document as sent, XML declaration included.
		assertTrue(((String) values.get("Metadata")).startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>"));
		assertTrue(((String) values.get("Metadata")).contains("<langstring>energy</langstring>"));
		assertEquals("IMS 1.2.1", values.get("Metadata Schema"));
		// The URL part and getContent give the same string, while the thumbnail URL serves a
		// separate file.
		assertEquals(asset.getContent(), values.get("URL"));
		assertArrayEquals(Files.readAllBytes(FILES.resolve("thumbnail.png")), fetch(values.get("Thumbnail Image")));
		assertEquals("Unknown Id ", assertThrows(RepositoryException.class, () -> asset.getPart(record.getId())).getMessage());
	}

	@Test
	public void recordOfAnItemWithoutMetadataHasEmptyMetadataParts() throws Exception {
		// An item with no metadata still has Metadata and Metadata Schema parts, holding "", while
		// its other parts are filled.
		RecordIterator records = only(learning, "Fractions").getRecords();
		Map<String, Object> values = new HashMap<>();
		PartIterator parts = records.nextRecord().getParts();
		while (parts.hasNextPart()) {
			Part part = parts.nextPart();
			values.put(part.getPartStructure().getDisplayName(), part.getValue());
		}
		assertEquals("", values.get("Metadata"));
		assertEquals("", values.get("Metadata Schema"));
		assertEquals("Jane Green", values.get("Author"));
	}

	@Test
	public void sessionIsRenewedWhenTheServerNoLongerKnowsIt() throws Exception {
		// The content URL carries the session key from the first server.
		String before = (String) only(learning, "Water").getContent();
		// A new server on the same port knows none of the old sessions.
		server.stop();
		server = new HiveServer(port);
		// The old URL is refused with 403 because its session key is unknown.
		assertEquals(403, ((java.net.HttpURLConnection) new URL(before).openConnection()).getResponseCode());
		// A new search on the same repository object succeeds, so the repository opened a new
		// session. The new content URL serves the file.
		Asset asset = only(learning, "Water");
		assertArrayEquals(Files.readAllBytes(FILES.resolve("water-cycle.txt")), fetch(asset.getContent()));
	}
}
