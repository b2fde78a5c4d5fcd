/*
 * Example of the loading program's part: it creates the RepositoryManager, assigns it a context
 * and the configuration in a properties file, prints the configured repositories, then lists
 * every asset of each ("all") or searches all of them at once by a search type and a term.
 * Run after "mvn -B package", with the Hive server stand-in started (see README.md).
 */
import com.norridor.osid.HiveProperties;
import com.norridor.osid.NorriDorType;
import com.norridor.osid.repository.RepositoryManager;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.osid.OsidContext;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.RecordIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryIterator;
import org.osid.shared.Type;
import org.osid.types.mit.AuthorSearchType;
import org.osid.types.mit.FullTextSearchType;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;

public class HiveSearch {

	public static void main(String[] args) throws Exception {
		// The keys are the only second arguments accepted for a search; each maps to the OSID
		// search type that is passed to the manager.
		Map<String, Type> searchTypes = Map.of("fulltext", new FullTextSearchType(), "keyword", new KeywordSearchType(),
				"title", new TitleSearchType(), "author", new AuthorSearchType());
		// Copied into a HashMap because Map.of is immutable and the loop below overwrites entries.
		// Defaults: matchAll "false", delimiter ",".
		Map<String, String> searchProperties = new HashMap<>(Map.of("matchAll", "false", "delimiter", ","));
		// The "all" mode needs exactly two arguments, the configuration file and "all"; any extra
		// argument selects neither mode.
		boolean all = args.length == 2 && args[1].equals("all");
		boolean search = args.length >= 3 && searchTypes.containsKey(args[1]);
		// Arguments from index 3 on must be name=value. Splitting with limit 2 keeps later "=" in
		// the value, so "delimiter==" sets the delimiter to "=". The first argument without "=",
		// such as "matchAll", puts "" under its name, clears search and ends the loop, which leads
		// to the usage message. Unknown names are passed on unchecked.
		for (int i = 3; search && i < args.length; i++) {
			String[] property = args[i].split("=", 2);
			search = property.length == 2;
			searchProperties.put(property[0], search ? property[1] : "");
		}
		if (!all && !search) {
			System.err.println("usage: HiveSearch <configuration.properties> (all | fulltext|keyword|title|author <term> [matchAll=true] [delimiter=;])");
			System.exit(2);
		}
		Properties configuration = new Properties();
		// Files.newBufferedReader reads the configuration as UTF-8 text.
		try (Reader in = Files.newBufferedReader(Path.of(args[0]))) {
			configuration.load(in);
		}
		RepositoryManager manager = new RepositoryManager();
		manager.assignOsidContext(new OsidContext());
		manager.assignConfiguration(configuration);

		List<Repository> repositories = new ArrayList<>();
		// The repositories are collected so that "all" can list each in turn and a search can pass
		// them all to the manager at once.
		RepositoryIterator configured = manager.getRepositories();
		while (configured.hasNextRepository()) {
			Repository repository = configured.nextRepository();
			Type type = repository.getType();
			System.out.println("Repository " + repository.getDisplayName() + " (id " + repository.getId().getIdString()
					+ ", type " + type.getAuthority() + "/" + type.getDomain() + "/" + type.getKeyword() + ")");
			repositories.add(repository);
		}
		if (all) {
			for (Repository repository : repositories) {
				print(repository.getAssets());
			}
		} else {
			// The term is the third argument. The matchAll and delimiter values reach the search
			// through HiveProperties typed HR_PROPERTIES.
			print(manager.getAssetsBySearch(repositories.toArray(new Repository[0]), args[2], searchTypes.get(args[1]),
					new HiveProperties(searchProperties, NorriDorType.HR_PROPERTIES)));
		}
	}

	/**
	 * Prints one block per asset, each after a blank line. The block shows the asset's fields,
	 * then every part of every record, labelled with its part structure's display name.
	 */
	private static void print(AssetIterator assets) throws Exception {
		while (assets.hasNextAsset()) {
			Asset asset = assets.nextAsset();
			System.out.println();
			System.out.println(asset.getDisplayName());
			System.out.println("  id: " + asset.getId().getIdString());
			System.out.println("  repository: " + asset.getRepository().getIdString());
			System.out.println("  description: " + asset.getDescription());
			System.out.println("  content: " + asset.getContent());
			RecordIterator records = asset.getRecords();
			while (records.hasNextRecord()) {
				PartIterator parts = records.nextRecord().getParts();
				while (parts.hasNextPart()) {
					Part part = parts.nextPart();
					System.out.println("  " + part.getPartStructure().getDisplayName() + ": " + part.getValue());
				}
			}
		}
	}
}
