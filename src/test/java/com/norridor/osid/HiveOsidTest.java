/*
 * Unit tests for the OSID-side classes: id creation and comparison, the properties wrapper, and
 * how the iterators behave at their end and on elements that are not serializable. Each test
 * builds its objects directly, with no repository or server.
 */
package com.norridor.osid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norridor.osid.id.HiveIdManager;
import com.norridor.osid.repository.HiveAssetIterator;
import com.norridor.osid.repository.HivePartIterator;
import com.norridor.osid.repository.HivePartStructureIterator;
import com.norridor.osid.repository.HiveRecordIterator;
import com.norridor.osid.repository.HiveRecordStructureIterator;
import com.norridor.osid.repository.HiveRepositoryOsidIterator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.SharedException;

public class HiveOsidTest {

	@Test
	public void idsAreSequentialAndEqualByTheirString() throws Exception {
		// A fresh manager numbers from 0 and each createId adds one, so the first two ids end in
		// .0 and .1.
		HiveIdManager manager = new HiveIdManager();
		assertEquals("com.norridor.0", manager.createId().getIdString());
		Id id = manager.createId();
		assertEquals("com.norridor.1", id.getIdString());
		// getId makes an Id from a string, and isEqual compares the id strings, so it matches the
		// Id that was created.
		assertTrue(manager.getId("com.norridor.1").isEqual(id));
		assertFalse(manager.getId("com.norridor.0").isEqual(id));
		// Two ids with a null string are never equal, not even to each other.
		assertFalse(new HiveId(null).isEqual(new HiveId(null)));
	}

	@Test
	public void propertiesAnswerTheirKeysAndRefuseOthers() throws Exception {
		Map map = new HashMap();
		map.put("matchAll", "true");
		HiveProperties properties = new HiveProperties(map, NorriDorType.HR_PROPERTIES);
		assertEquals("true", properties.getProperty("matchAll"));
		// An unknown key throws, and the message ends in a space without naming the key.
		SharedException refused = assertThrows(SharedException.class, () -> properties.getProperty("delimiter"));
		assertEquals("Unknown key ", refused.getMessage());
		ObjectIterator keys = properties.getKeys();
		// getKeys yields exactly the map's one key.
		assertEquals("matchAll", keys.nextObject());
		assertFalse(keys.hasNextObject());
		assertTrue(properties.getType().isEqual(NorriDorType.HR_PROPERTIES));
	}

	@Test
	public void everyIteratorRefusesToGoPastItsEnd() {
		Vector empty = new Vector();
		// Each of the nine iterators, built on an empty Vector, must throw a SharedException with
		// the same message on its next call.
		List<ThrowingRunnable> pastTheEnd = List.of(
				() -> new HiveObjectIterator(empty).nextObject(),
				() -> new HivePropertiesIterator(empty).nextProperties(),
				() -> new HiveTypeIterator(empty).nextType(),
				() -> new HiveAssetIterator(empty).nextAsset(),
				() -> new HivePartIterator(empty).nextPart(),
				() -> new HivePartStructureIterator(empty).nextPartStructure(),
				() -> new HiveRecordIterator(empty).nextRecord(),
				() -> new HiveRecordStructureIterator(empty).nextRecordStructure(),
				() -> new HiveRepositoryOsidIterator(empty).nextRepository());
		for (ThrowingRunnable next : pastTheEnd) {
			assertEquals("Iterator has no more elements ", assertThrows(SharedException.class, next).getMessage());
		}
	}

	@Test
	public void objectIteratorSkipsWhatIsNotSerializable() throws Exception {
		// Only the String is serializable. The first nextObject skips the leading Object and
		// returns kept, and the trailing Object is skipped as well, so the next call finds
		// nothing.
		ObjectIterator objects = new HiveObjectIterator(new Vector(List.of(new Object(), "kept", new Object())));
		assertEquals("kept", objects.nextObject());
		assertThrows(SharedException.class, objects::nextObject);
	}
}
