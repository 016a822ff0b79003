/*
 * Drives the mod through stubbed hosts: a server with one level, its Sable container, a sub-level
 * at the plot chunk and a breakable portal inside that plot. Server ticks are posted on NeoForge's
 * bus, and the portal tests depend on the static block's construction of HwArchivePatch having
 * hooked the portal tick handler to it. Mixin handlers are called directly by reflection, with
 * hand-built arguments and Operations standing in for their targets. State that outlives a test
 * stays in static fields: the anchor map, the container registry, MiscHelper.server and the mod
 * list.
 */
package dev.patch.hwarchivepatch;

import static org.junit.jupiter.api.Assertions.*;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import dev.patch.hwarchivepatch.mixin.immptl.*;
import dev.patch.hwarchivepatch.sable.SablePortalAnchor;
import dev.ryanhcode.sable.api.sublevel.*;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.*;
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import qouteall.imm_ptl.core.portal.Portal;
import qouteall.imm_ptl.core.portal.nether_portal.BreakablePortalEntity;
import qouteall.q_misc_util.MiscHelper;

class HwArchivePatchTest {
    // A sub-level with its plot at chunk (64, 0), moved by (1, 2, 3) and turned half around Y, which
    // maps (x, y, z) to (1 - x, y + 2, 3 - z); its portal stands at (1028, 64, 8).
    static final ChunkPos PLOT = new ChunkPos(SubLevelContainer.GRID, 0);
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh server, level,
     * container, sub-level and portal, with new UUIDs that cannot collide with anchors left by
     * earlier tests.
     */
    final MinecraftServer server = new MinecraftServer();
    final ResourceKey<Level> key = new ResourceKey<>();
    final ServerLevel level = level(key);
    /**
     * Field order matters: the container must be registered for the level before the sub-level is
     * built, because the SubLevel constructor adds itself to the level's container and would fail
     * on a level without one.
     */
    final ServerSubLevelContainer container = new ServerSubLevelContainer(level);
    final ServerSubLevel subLevel = new ServerSubLevel(level, PLOT, pose(1, 2, 3, 1));
    /**
     * x = 1028 lies in chunk 1028 >> 4 = 64, the plot column, and z = 8 lies in chunk 0.
     */
    final Portal portal = portal(new BreakablePortalEntity() { }, level, 1028);

    static {
        FMLEnvironment.dist = Dist.CLIENT;
        LoadingModList.list = new LoadingModList(Set.of("immersive_portals_core", "sable"));
        // rules() and start() overwrite LoadingModList.list later, so tests that run after them
        // see their mod list and not this one.
        new HwArchivePatch();
    }

    ServerLevel level(ResourceKey<Level> key) {
        // The mixins reach the server through MiscHelper, so each new level also points it at this
        // test's server.
        MiscHelper.server = server;
        server.levels.put(key, new ServerLevel());
        return server.getLevel(key);
    }

    static Pose3d pose(double x, double y, double z, double turn) {
        // turn 1 gives the quaternion (0, 1, 0, 0), half a turn about Y, and turn 0 gives the
        // identity.
        return new Pose3d(new Vector3d(x, y, z), new Quaterniond(0, turn, 0, 1 - turn));
    }

    static Portal portal(Portal portal, Level level, double x) {
        portal.setOriginPos(new Vec3(x, 64, 8));
        portal.setOrientation(new Vec3(1, 0, 0), new Vec3(0, 1, 0));
        portal.setLevel(level);
        return portal;
    }

    void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    // Calls a mixin's one handler as Mixin would when its target runs
    static Object handler(Class<?> mixin, Object self, Object... args) throws Exception {
        // This relies on the mixin declaring exactly one method, since getDeclaredMethods returns
        // methods in no fixed order.
        Method method = mixin.getDeclaredMethods()[0];
        method.setAccessible(true);
        return method.invoke(self, args);
    }

    static String start(String... modIds) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        // Runs after setOut, so System.out is already the log stream and error output is captured
        // too.
        System.setErr(System.out);
        Class.forName("Start").getMethod("main", String[].class).invoke(null, (Object) modIds);
        System.setOut(out);
        System.setErr(err);
        return log.toString();
    }

    @Test
    void startAppliesMixinsAndLogsFixesByPresence() throws Exception {
        String both = start("immersive_portals_core", "sable");
        // Five pieces means four matches, because the log goes on after the last one.
        assertEquals(5, both.split("Mixin applied").length);
        assertTrue(both.contains("Sable x Immersive Portals fixes enabled"));
        String sable = start("sable");
        assertEquals(5, sable.split("Mixin skipped").length);
        assertTrue(sable.contains("Portals fixes disabled (mod missing)"));
        assertTrue(sable.contains("Sable roof fix enabled"));
    }

    static String rules(String... modIds) {
        // An empty call leaves no mod list at all, which is the case the first expectation checks.
        LoadingModList.list = modIds.length == 0 ? null : new LoadingModList(Set.of(modIds));
        CompatMixinPlugin plugin = new CompatMixinPlugin();
        plugin.onLoad(null);
        String applied = "";
        // Each digit is one package in this order, 1 when its mixin would apply; the ninth digit
        // is a class outside the mod's mixin package.
        for (String mixin : "securitycraft sodium world vampirism lso immptl sable other".split(" ")) {
            applied += plugin.shouldApplyMixin(null, "dev.patch.hwarchivepatch.mixin." + mixin + ".M") ? 1 : 0;
        }
        return applied + (plugin.shouldApplyMixin(null, "other.world.M") ? 1 : 0);
    }

    @Test
    void pluginRulesFollowModPresence() {
        assertEquals("000000000", rules());
        assertEquals("101111100", rules("immersive_portals_core", "securitycraft", "sable", "legendarysurvivaloverhaul", "vampirism", "enhancedai"));
        assertEquals("000000000", rules("securitycraft", "sodium", "legendarysurvivaloverhaul", "vampirism"));
    }

    Object watchers(ResourceKey<Level> dimension, int chunkX) throws Exception {
        CallbackInfoReturnable<List<ServerPlayer>> cir = new CallbackInfoReturnable<>("getPlayersViewingChunk", true);
        // null as self suits a static handler; the handler leaves cir untouched, so null comes
        // back where it does not step in.
        handler(ImmPtlChunkTrackingMixin.class, null, dimension, chunkX, 0, false, cir);
        return cir.getReturnValue();
    }

    @Test
    void plotChunksAreWatchedThroughSable() throws Exception {
        subLevel.players.add(new ServerPlayer());
        assertEquals(subLevel.players, watchers(key, PLOT.x()));
        // Chunk 0 lies outside the plot grid, the plain level has no Sable container, and with no
        // server the handler cannot find the level, so in each case the result stays unset.
        assertNull(watchers(key, 0));
        ResourceKey<Level> plain = new ResourceKey<>();
        level(plain);
        assertNull(watchers(plain, PLOT.x()));
        MiscHelper.server = null;
        assertNull(watchers(key, PLOT.x()));
    }

    @Test
    void portalLitInPlotMapsFromItsWorldBlock() throws Exception {
        NetherPortalLikeFormMixin form = new NetherPortalLikeFormMixin() { };
        // (-1028, 66, -6) is the floor of the block centre (1028.5, 64.5, 8.5) sent through the
        // pose, giving (-1027.5, 66.5, -5.5); (5, 64, 5) lies outside the plot and comes back
        // unchanged.
        assertEquals(new BlockPos(-1028, 66, -6), handler(NetherPortalLikeFormMixin.class, form, new BlockPos(1028, 64, 8), level, level));
        assertEquals(new BlockPos(5, 64, 5), handler(NetherPortalLikeFormMixin.class, form, new BlockPos(5, 64, 5), level, level));
    }

    @Test
    void portalOnSubLevelFollowsItsPose() {
        // At x = 5 the portal lies in chunk 0, outside the plot, so it never gets an anchor and
        // never moves.
        Portal outside = portal(new Portal(), level, 5);
        tick();
        // The first tick anchors the portal at its plot position (1028, 64, 8) and places it at (1
        // - 1028, 64 + 2, 3 - 8); axisW turns from (1, 0, 0) into (-1, 0, 0).
        assertEquals(new Vec3(-1027, 66, -5), portal.getOriginPos());
        assertEquals(new Vec3(-1, 0, 0), portal.getAxisW());
        subLevel.pose = pose(0, 10, 0, 0);
        tick();
        // The anchor keeps the plot-space origin, so the new identity pose with a lift of 10 maps
        // (1028, 64, 8) to (1028, 74, 8) and does not build on the last placement.
        assertEquals(new Vec3(1028, 74, 8), portal.getOriginPos());
        assertEquals(new Vec3(1, 0, 0), portal.getAxisW());
        assertEquals(new Vec3(5, 64, 8), outside.getOriginPos());
    }

    @Test
    void subLevelDoesNotCrossItsOwnPortal() throws Exception {
        // The tick anchors the portal to subLevel, which the crossing check reads.
        tick();
        Object[] crossing = {level, null, null, (Operation<Portal>) args -> portal, subLevel};
        assertNull(handler(SableDimensionStackCompatMixin.class, null, crossing));
        // A second sub-level in the same plot has a different UUID, so the portal is not its own
        // and the operation's portal is passed through.
        crossing[4] = new ServerSubLevel(level, PLOT, null);
        assertSame(portal, handler(SableDimensionStackCompatMixin.class, null, crossing));
        crossing[3] = (Operation<Portal>) args -> null;
        assertNull(handler(SableDimensionStackCompatMixin.class, null, crossing));
    }

    @Test
    void migrationCarriesPortalsToTheNewSubLevel() throws Exception {
        ServerSubLevel other = new ServerSubLevel(level, new ChunkPos(PLOT.x() + 1, 0), pose(0, 0, 0, 0));
        // x = 1044 is chunk 65, so this portal anchors to the sub-level "other" and must stay
        // behind when subLevel migrates.
        Portal stays = portal(new BreakablePortalEntity() { }, level, 1044);
        ServerLevel to = level(new ResourceKey<>());
        // Building the container first registers it for the new level, which the ServerSubLevel
        // constructor needs.
        ServerSubLevel migrated = new ServerSubLevel(new ServerSubLevelContainer(to).getLevel(), PLOT, pose(0, 0, 0, 0));
        tick();
        // Both runs pass the same arguments; only the operation's result differs, null meaning a
        // failed migration that must leave the anchor alone.
        Object[] migration = {container, subLevel, null, null, (Operation<ServerSubLevel>) args -> null};
        handler(SableSubLevelMigrationMixin.class, null, migration);
        assertTrue(SablePortalAnchor.isPortalOnSubLevel(portal, subLevel.getUniqueId()));
        migration[4] = (Operation<ServerSubLevel>) args -> migrated;
        handler(SableSubLevelMigrationMixin.class, null, migration);
        // This tick reaches the new level's container, where the migrated sub-level's identity
        // pose places the portal back at its plot position (1028, 64, 8).
        tick();
        assertTrue(SablePortalAnchor.isPortalOnSubLevel(portal, migrated.getUniqueId()));
        assertEquals(List.of(portal), to.entities);
        assertEquals(new Vec3(1028, 64, 8), portal.getOriginPos());
        assertTrue(SablePortalAnchor.isPortalOnSubLevel(stays, other.getUniqueId()));
        assertTrue(level.entities.contains(stays));
    }
}
