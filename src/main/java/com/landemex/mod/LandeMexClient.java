/*
 * Registers an H key binding that turns the mod on and off, a per-tick handler that rates the
 * targeted class_1498 entity, and a HUD callback that draws the rating. The tick handler reads two
 * attributes from the entity. It multiplies speed by 43.17, maps jump through JUMP_TABLE, and
 * averages both against MAX_SPEED and MAX_JUMP into a 0–10 score. The results are cached in
 * instance fields keyed by the entity's UUID. The HUD callback only reads those fields.
 */
package com.landemex.mod;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_1498;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_5134;
import org.lwjgl.glfw.GLFW;

public class LandeMexClient implements ClientModInitializer {
    
    private static final double MAX_SPEED = 14.57;
    /**
     * Equal to the last JUMP_TABLE height, so normalizedJump never exceeds 1. MAX_SPEED has no
     * such bound, because computedSpeed is never capped.
     */
    private static final double MAX_JUMP = 5.91968666807;
    private static class_304 toggleKey;
    
    private boolean modEnabled = true;
    
    // Таблица интерполяции силы прыжка: атрибут -> высота прыжка в блоках
    private static final double[][] JUMP_TABLE = {
        {0.400000, 1.153107963510},
        {0.420000, 1.252203340250},
        {0.440000, 1.366361026050},
        {0.460000, 1.480518711850},
        {0.480000, 1.594676227540},
        {0.500000, 1.708833913340},
        {0.520000, 1.836131606990},
        {0.540000, 1.968006348490},
        {0.560000, 2.099880696970},
        {0.580000, 2.231755045450},
        {0.600000, 2.367557249450},
        {0.620000, 2.516794094400},
        {0.640000, 2.666030939360},
        {0.660000, 2.815268229070},
        {0.680000, 2.964505074020},
        {0.700000, 3.124267115860},
        {0.720000, 3.290519703160},
        {0.740000, 3.456771794980},
        {0.760000, 3.623023886810},
        {0.780000, 3.789275978640},
        {0.800000, 3.970818068250},
        {0.820000, 4.153745102340},
        {0.840000, 4.336672136420},
        {0.860000, 4.519599715680},
        {0.880000, 4.702526749760},
        {0.900000, 4.903744762260},
        {0.920000, 5.103013833950},
        {0.940000, 5.302282311770},
        {0.960000, 5.501550789590},
        {0.980000, 5.704403575070},
        {1.000000, 5.919686668070}
    };
    
    /**
     * Null forces the next targeted entity to be rated again, since UUID.equals(null) is false.
     */
    private UUID lastHorseUuid = null;
    /**
     * Written by the tick handler and read by the HUD callback; the three values below are drawn
     * only while this is true.
     */
    private boolean showingHorseInfo = false;
    private double currentScore = 0.0;
    private double currentSpeed = 0.0;
    private double currentJump = 0.0;
    
    @Override
    public void onInitializeClient() {
        // Регистрируем клавишу H
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.landemex.toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H,
            class_304.class_11900.field_62556
        ));
        
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Обработка клавиши H
            while (toggleKey.method_1436()) {
                // The flag flips once for each true result from method_1436, so two presses
                // handled in one tick cancel out.
                modEnabled = !modEnabled;
                
                if (client.field_1724 != null) {
                    String status = modEnabled ? "ON" : "OFF";
                    client.field_1724.method_7353(
                        class_2561.method_43470("§6LandeMex " + status),
                        true
                    );
                }
                
                // Clearing the cache hides the overlay and makes re-enabling rate the current
                // target afresh.
                if (!modEnabled) {
                    showingHorseInfo = false;
                    lastHorseUuid = null;
                }
            }
            
            if (!modEnabled || client.field_1724 == null || client.field_1687 == null) {
                return;
            }
            
            // Сущность под прицелом игрока
            class_1297 target = client.field_1692;
            
            if (target instanceof class_1498 horse) {
                // Stats are recomputed only when this UUID differs from lastHorseUuid; further
                // ticks on the same entity reuse the stored values.
                UUID currentHorseUuid = horse.method_5667();
                
                // Обновляем при смене лошади
                if (!currentHorseUuid.equals(lastHorseUuid)) {
                    lastHorseUuid = currentHorseUuid;
                    
                    // Получаем speed и jump от лошади
                    double horseSpeed = horse.method_45325(class_5134.field_23719);
                    double horseJump = horse.method_45325(class_5134.field_23728);
                    double computedSpeed = horseSpeed * 43.17;
                    
                    // Интерполяция для jump
                    double computedJump = interpolateJump(horseJump);
                    
                    // Среднее нормированных скорости и прыжка по шкале 0-10
                    double normalizedSpeed = computedSpeed / MAX_SPEED;
                    // interpolateJump clamps to the table ends, so normalizedJump stays between
                    // about 0.195 and 1. normalizedSpeed is unbounded, which is why the score is
                    // clamped below.
                    double normalizedJump = computedJump / MAX_JUMP;
                    // Example: speed 0.225 × 43.17 = 9.71, and 9.71 / 14.57 = 0.667. Jump 0.70
                    // gives 3.124, and 3.124 / 5.92 = 0.528. Their mean, 0.597, times 10 is a
                    // score of 5.97.
                    double score = (normalizedSpeed + normalizedJump) / 2.0 * 10.0;
                    
                    // Clamp score
                    score = Math.max(0.0, Math.min(10.0, score));
                    
                    // Сохраняем значения
                    currentScore = score;
                    currentSpeed = computedSpeed;
                    currentJump = computedJump;
                    showingHorseInfo = true;
                }
            } else {
                // Any other target, or none, drops the cache, so the overlay disappears and
                // looking back at the entity recomputes its stats.
                lastHorseUuid = null;
                showingHorseInfo = false;
            }
        });
        
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
            class_310 client = class_310.method_1551();
            
            if (!modEnabled || !showingHorseInfo || client.field_1724 == null) {
                return;
            }
            
            int screenWidth = client.method_22683().method_4486();
            int screenHeight = client.method_22683().method_4502();
            
            // Текст
            String scoreText = String.format("LandeMex: %.2f", currentScore);
            String statsText = String.format("S: %.2f J: %.2f", currentSpeed, currentJump);
            
            // Цвет по рейтингу
            int scoreColor = getScoreColor(currentScore);
            
            // Each line is centred by subtracting half of its method_1727 value from the screen's
            // midpoint.
            int scoreX = screenWidth / 2 - client.field_1772.method_1727(scoreText) / 2;
            int statsX = screenWidth / 2 - client.field_1772.method_1727(statsText) / 2;
            int y = screenHeight / 2 - 30;
            
            // Рисуем текст с тенью
            drawContext.method_51433(client.field_1772, scoreText, scoreX, y, scoreColor, true);
            drawContext.method_51433(client.field_1772, statsText, statsX, y + 12, 0xFFFFFFFF, true);
        });
    }
    
    /**
     * Bounds are checked in ascending order and the first one the score is below wins. A score of
     * 8.0 is green, and 9.5 falls through to purple.
     */
    private int getScoreColor(double score) {
        // Цвета по порогам рейтинга
        if (score < 5.0) return 0xFFFF3333;  // Красный
        if (score < 7.0) return 0xFFFF9933;  // Оранжевый
        if (score < 8.0) return 0xFFFFFF33;  // Жёлтый
        if (score < 9.0) return 0xFF33FF33;  // Зелёный
        if (score < 9.5) return 0xFF66CCFF;  // Голубой
        return 0xFFCC66FF;  // Фиолетовый (9.5+)
    }
    
    /**
     * Интерполяция jump strength по таблице
     */
    private double interpolateJump(double jumpStrength) {
        // Крайние случаи
        if (jumpStrength <= JUMP_TABLE[0][0]) {
            // Inputs at or below 0.40 return the first height, and inputs at or above 1.0 return
            // the last. This keeps the search strictly inside the table, so both bracket indices
            // stay in range.
            return JUMP_TABLE[0][1];
        }
        if (jumpStrength >= JUMP_TABLE[JUMP_TABLE.length - 1][0]) {
            return JUMP_TABLE[JUMP_TABLE.length - 1][1];
        }
        
        // Бинарный поиск
        int low = 0;
        int high = JUMP_TABLE.length - 1;
        
        // The search needs the first column strictly ascending. An exact key returns its height;
        // otherwise the loop exits with high = low - 1, the two rows bracketing the input.
        while (low <= high) {
            int mid = (low + high) / 2;
            
            if (jumpStrength < JUMP_TABLE[mid][0]) {
                high = mid - 1;
            } else if (jumpStrength > JUMP_TABLE[mid][0]) {
                low = mid + 1;
            } else {
                return JUMP_TABLE[mid][1];
            }
        }
        
        // Линейная интерполяция
        double x0 = JUMP_TABLE[high][0];
        double y0 = JUMP_TABLE[high][1];
        double x1 = JUMP_TABLE[low][0];
        double y1 = JUMP_TABLE[low][1];
        
        // Example: 0.71 gives high at 0.70 (3.124267) and low at 0.72 (3.290520). The fraction is
        // 0.01 / 0.02 = 0.5, so the result is 3.124267 + 0.5 × 0.166253 = 3.207393.
        return y0 + (y1 - y0) * (jumpStrength - x0) / (x1 - x0);
    }
}
