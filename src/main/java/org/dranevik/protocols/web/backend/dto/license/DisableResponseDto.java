package org.dranevik.protocols.web.backend.dto.license;

/**
 * Reply to a disable request. It carries no data: a failure comes back as an error reply, which
 * the client turns into an ApiException.
 */
public class DisableResponseDto {
}
