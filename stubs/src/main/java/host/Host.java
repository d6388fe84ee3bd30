// Stand-in for NeoForge's mod loader and Minecraft's single-player game: the client and its integrated server in one process, and the player's input.
package host;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
    private static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.DATA_COMPONENT_TYPE,
            BuiltInRegistries.CREATIVE_MODE_TAB, NeoForgeRegistries.ATTACHMENT_TYPES);
    private static IEventBus modBus;
    public final Minecraft client = Minecraft.getInstance();
    public final Level serverLevel = new Level(false);
    public final Level clientLevel = new Level(true);
    public ServerPlayer player;

    public Host() {
        this(new CompoundTag());
    }

    public Host(CompoundTag playerAttachments) {
        load();
        serverLevel.client = clientLevel;
        client.level = clientLevel;
        client.setScreen(null);
        client.player = new AbstractClientPlayer(clientLevel);
        player = new ServerPlayer(serverLevel);
        player.deserializeAttachments(null, playerAttachments);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static synchronized void load() {
        if (modBus != null) {
            return;
        }
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        try {
            Path mod = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            List<Class<?>> mods = new ArrayList<>();
            try (Stream<Path> files = Files.walk(mod)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    try (InputStream in = Files.newInputStream(file)) {
                        new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                    }
                    for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        String annotationName = Type.getType(annotation.desc).getClassName();
                        if (annotationName.equals(Mod.class.getName())) {
                            mods.add(Class.forName(node.name.replace('/', '.')));
                        } else if (annotationName.equals(EventBusSubscriber.class.getName())) {
                            subscribe(Class.forName(node.name.replace('/', '.')));
                        }
                    }
                }
            }
            for (Class<?> modClass : mods) {
                // Needs a public constructor taking only the mod bus; NeoForge also accepts ones
                // taking a ModContainer or Dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException failure) {
            throw new IllegalStateException("Loading the mod failed", failure);
        }
        REGISTRIES.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new EntityRenderersEvent.AddLayers());
    }

    private static void subscribe(Class<?> subscriber) {
        EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
        if (List.of(annotation.value()).contains(Dist.CLIENT)) {
            (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
    }

    public ItemStack give(ItemStack stack) {
        return player.getInventory().addItem(stack);
    }

    public void click(int slot) {
        player.containerMenu.clicked(slot, player);
        player.containerMenu.broadcastChanges();
    }

    public ItemStack shiftClick(int slot) {
        // One quickMoveStack call; the game's shift-click repeats it while the slot still holds
        // the same item.
        ItemStack moved = player.containerMenu.quickMoveStack(player, slot);
        player.containerMenu.broadcastChanges();
        return moved;
    }

    public void useItemOn(BlockPos pos) {
        if (player.getMainHandItem().getItem() instanceof BlockItem item) {
            // pos is where the block goes; in the game the clicked block and face decide that.
            item.place(new BlockPlaceContext(player, player.getMainHandItem(), pos));
        }
    }

    public void useBlock(BlockPos pos) {
        serverLevel.getBlockState(pos).useWithoutItem(serverLevel, player, new BlockHitResult(pos));
    }

    public void breakBlock(BlockPos pos) {
        serverLevel.destroyBlock(pos, true);
    }

    public void closeMenu() {
        player.closeContainer();
    }

    // wasDeath false: the player comes back from the End, keeping all its attachments
    public void respawn(boolean wasDeath) {
        ServerPlayer original = player;
        client.player = new AbstractClientPlayer(clientLevel);
        player = new ServerPlayer(serverLevel);
        // On death nothing is copied here; NeoForge still copies attachment types marked to be
        // copied on death.
        if (!wasDeath) {
            player.deserializeAttachments(null, original.serializeAttachments(null));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, wasDeath));
    }

    public void tick() {
        for (Level level : List.of(serverLevel, clientLevel)) {
            level.blockEntities().forEach(blockEntity -> tick(level, blockEntity));
        }
        if (!player.containerMenu.stillValid(player)) {
            player.closeContainer();
        }
        player.containerMenu.broadcastChanges();
    }

    @SuppressWarnings("unchecked")
    private static <T extends BlockEntity> void tick(Level level, T blockEntity) {
        if (blockEntity.getBlockState().getBlock() instanceof BaseEntityBlock block) {
            BlockEntityTicker<T> ticker = block.getTicker(level, blockEntity.getBlockState(), (BlockEntityType<T>) blockEntity.getType());
            if (ticker != null) {
                ticker.tick(level, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
    }

    public void openInventory() {
        client.setScreen(new InventoryScreen(client.player));
    }

    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics();
        client.screen.render(graphics, 0, 0, 0.0F);
        return graphics;
    }

    @SuppressWarnings("unchecked")
    public MultiBufferSource renderWorld(PlayerSkin.Model skin, float partialTick) {
        MultiBufferSource buffers = new MultiBufferSource();
        for (BlockEntity blockEntity : clientLevel.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) client.blockEntityRenderers.get(blockEntity.getType());
            if (renderer != null) {
                // Each renderer gets an identity pose; the game first translates to the block
                // relative to the camera.
                renderer.render(blockEntity, partialTick, new PoseStack(), buffers, 15728880, OverlayTexture.NO_OVERLAY);
            }
        }
        client.playerRenderers.get(skin).render(client.player, 0.0F, partialTick, new PoseStack(), buffers, 15728880);
        return buffers;
    }
}
