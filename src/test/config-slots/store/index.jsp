<dsp:droplet name="/atg/targeting/TargetingForEach"><dsp:param bean="/atg/registry/Slots/DestructiveSlot" name="targeter"/></dsp:droplet>
