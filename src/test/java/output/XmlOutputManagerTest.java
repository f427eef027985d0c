/*
 * Checks main.xml number formatting on the generated text alone.
 */
package output;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class XmlOutputManagerTest {

	@Test
	void mainXmlWritesIdsAsEightHexDigits() {
		XmlOutputManager xml = new XmlOutputManager();
		// Three packages give 0x00000003. 300 = 0x12C prints upper case as 0x0000012C, and -1
		// prints as its 32-bit form 0xFFFFFFFF.
		xml.buildMainXml(new ArrayList<>(List.of("a", "b", "c")), 300, -1, "a");
		String text = xml.getXmlText();
		assertTrue(text.contains("<Program packages=\"0x00000003\">"), text);
		assertTrue(text.contains("<Main idClass=\"0x0000012C\" methodAddress=\"0xFFFFFFFF\" packageName=\"a\"/>"), text);
	}
}
