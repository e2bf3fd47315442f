/*
 * Crafts every recipe for Steve and checks the item each makes, with its name, material and count,
 * and the lore each carries in the inventory.
 */
package me.gallevio.Explosives;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 8: the five recipes of RecipeManager and the named items they make. */
public class RecipeTest extends ServerTest {

	@Test
	public void eachGridMakesItsNamedItem() throws Exception {
		install("explosives.jar");
		start();
		run("join Steve");
		// Each craft first gives Steve the grid's materials, so the join is the only setup.
		assertTrue(craft("Steve", C4).contains("Steve crafted C4-Bomb (LEVER) x1"));
		assertTrue(craft("Steve", WIRELESS).contains("Steve crafted Wireless C4 fuze (STICK) x1"));
		assertTrue(craft("Steve", T10).contains("Steve crafted Time fuze T-10 (WATCH) x1"));
		assertTrue(craft("Steve", T30).contains("Steve crafted Time fuze T-30 (WATCH) x1"));
		// The landmine grid is the only one of the five that makes two.
		assertTrue(craft("Steve", MINE).contains("Steve crafted Landmine (CARPET) x2"));
		String inventory = run("inv Steve");
		assertTrue(inventory, inventory.contains("Wireless C4 fuze (STICK) x1 [Rightclick a C4 to activate, Leftclick to air to detonate, "
				+ "Ctrl+Rightclick to change channel]"));
		assertTrue(inventory.contains("Time fuze T-10 (WATCH) x1 [Time: 10sec]"));
		assertTrue(inventory.contains("Time fuze T-30 (WATCH) x1 [Time: 30sec]"));
		assertTrue(inventory.contains("Landmine (CARPET) x2 [Rightclick to place on, a Redstone_Block]"));
	}
}
