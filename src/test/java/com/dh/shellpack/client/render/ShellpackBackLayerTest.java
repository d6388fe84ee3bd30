/*
 * Checks that the back layer draws nothing without a worn pack, then draws the worn pack with one
 * fixed pose on every player model and picks its texture from the worn item. A pack is worn by
 * setting it as the carried stack and clicking slot 46; clicking 46 again takes it off before the
 * netherite pack is worn.
 */
package com.dh.shellpack.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.registry.ModItems;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import host.Host;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ShellpackBackLayerTest {
    @Test
    void theWornPackIsDrawnOnTheBackOfWideAndSlimPlayers() {
        Host host = new Host();
        // The same pose applies to wide and slim skins: offset behind the body, turned 180 degrees
        // about Y and Z, scaled to 0.78, then the model offset of 20/16 and 2/16 also used for the
        // placed block.
        Matrix4f back = new Matrix4f().translate(0.0F, 0.22F, 0.34F).rotate(Axis.YP.rotationDegrees(180.0F))
                .rotate(Axis.ZP.rotationDegrees(180.0F)).scale(0.78F).translate(0.0F, 20.0F / 16.0F, 2.0F / 16.0F);
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) {
            assertTrue(host.renderWorld(skin, 0.0F).buffers.isEmpty());
        }
        host.player.inventoryMenu.setCarried(new ItemStack(ModItems.SHELLPACK.get()));
        host.click(46);
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) {
            VertexConsumer buffer = host.renderWorld(skin, 0.0F).buffers.get(0);
            assertEquals(RenderType.entityCutout(ShellpackBlockEntityRenderer.TEXTURE), buffer.type);
            assertTrue(back.equals(buffer.parts.get(0).pose(), 1.0E-5F));
        }
        host.click(46);
        host.player.inventoryMenu.setCarried(new ItemStack(ModItems.NETHERITE_SHELLPACK.get()));
        host.click(46);
        assertEquals(RenderType.entityCutout(ShellpackBlockEntityRenderer.NETHERITE_TEXTURE),
                host.renderWorld(PlayerSkin.Model.SLIM, 0.0F).buffers.get(0).type);
    }
}
